// Stand-in for the Firebase SDK interface com.google.firebase.storage.OnProgressListener, told of an
// upload to the bucket kept in the app's files directory, not the real service.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {

    void onProgress(ProgressT snapshot);
}
