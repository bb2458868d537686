// Stand-in for the Firebase SDK class com.google.firebase.storage.FirebaseStorage: a bucket kept
// in the app's own files directory, not the real service.
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    // The running app, found the way the SDK finds it without being handed a Context.
    static Context application() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    // Where the object at a storage path, such as Cases/<millis>.webp, keeps its bytes.
    static File file(Context context, String path) {
        return new File(new File(context.getFilesDir(), "firebase-storage"), path);
    }
}
