// Stand-in for the Firebase SDK class com.google.firebase.firestore.FirebaseFirestore: an in-memory
// database kept for the life of the process, not the real service.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    // Each document's fields by its path, such as Case/<id>/Photo/<id>. Sorted by path, so a
    // collection lists its documents by id. A stored map is never changed: a write puts a new one.
    // Only the main thread touches it.
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    // The snapshot listeners; each one delivers again when its query's result has changed.
    final List<Runnable> listeners = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checked(collectionPath));
    }

    static String checked(String segment) {
        if (segment == null || segment.isEmpty()) {
            throw new IllegalArgumentException("Invalid path segment: " + segment);
        }
        return segment;
    }

    // Does the work later on the main looper, as a round trip to the server would, completes the
    // task with its outcome, then lets every snapshot listener look for changes.
    <T> Task<T> later(final Callable<T> work) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(work.call());
                } catch (Exception e) {
                    source.setException(e);
                }
                for (Runnable listener : new ArrayList<>(listeners)) {
                    listener.run();
                }
            }
        });
        return source.getTask();
    }
}
