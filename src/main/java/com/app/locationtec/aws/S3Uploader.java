/*
 * Each initUpload starts a new thread that makes one putObject call, turns any RuntimeException
 * into a reason string, and posts the outcome to the main looper. The listener is read only when
 * that post runs, so it may be set after the upload starts. If no listener is set by then, the
 * result is dropped. The Context passed to the constructor is not kept.
 */
package com.app.locationtec.aws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Uploads a file to the app's bucket (see S3Utils) on a background thread, then tells the listener
 * that setOns3UploadDone set, on the main thread: onUploadSuccess("Success") or
 * onUploadError(reason). The listener may be set after initUpload.
 */
public class S3Uploader {

    public interface S3UploadInterface {
        void onUploadSuccess(String response);

        void onUploadError(String response);
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private S3UploadInterface s3UploadInterface;

    public S3Uploader(Context context) {
    }

    public void initUpload(final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    S3Utils.client().putObject(S3Utils.bucket(), S3Utils.key(filePath), new File(filePath));
                } catch (RuntimeException e) {
                    // String.valueOf turns a null message into "null", so a failure always has a
                    // reason and is never taken for success.
                    error = String.valueOf(e.getMessage());
                }
                // Copied into a final local so the posted Runnable can capture it.
                final String reason = error;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (s3UploadInterface == null) {
                            return;
                        }
                        if (reason == null) {
                            s3UploadInterface.onUploadSuccess("Success");
                        } else {
                            s3UploadInterface.onUploadError(reason);
                        }
                    }
                });
            }
        }).start();
    }

    public void setOns3UploadDone(S3UploadInterface s3UploadInterface) {
        this.s3UploadInterface = s3UploadInterface;
    }
}
