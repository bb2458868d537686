// Stand-in for the Firebase SDK class com.google.firebase.storage.UploadTask: copies a uri's bytes
// into the bucket kept in the app's files directory, not the real service. Its listener methods
// return the UploadTask itself, so a progress listener can still be added after them.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadTask {

    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();

    // The upload starts later on the main looper, after the caller has added its listeners.
    UploadTask(final String path, final Uri uri) {
        // The whole copy runs on the main thread in this stub, whereas the SDK uploads on a
        // background thread and only calls listeners on the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                upload(path, uri);
            }
        });
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    private void upload(String path, Uri uri) {
        TaskSnapshot snapshot;
        try {
            Context context = FirebaseStorage.application();
            byte[] bytes = read(context, uri);
            File file = FirebaseStorage.file(context, path);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            snapshot = new TaskSnapshot(bytes.length, bytes.length);
        } catch (Exception e) {
            source.setException(e);
            return;
        }
        // Each progress listener is called just once here, after the whole file is written, with
        // bytes transferred equal to the total; the SDK calls them repeatedly as chunks are sent.
        for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
            listener.onProgress(snapshot);
        }
        source.setResult(snapshot);
    }

    private static byte[] read(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException("Cannot read " + uri);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    public static class TaskSnapshot {

        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
