// Stand-in for the Firebase SDK class com.google.firebase.firestore.DocumentReference: a document
// of the in-memory database, not the real service.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + FirebaseFirestore.checked(collectionPath));
    }

    // Replaces the document's fields.
    public Task<Void> set(Map<String, Object> data) {
        return write(new HashMap<>(data), false);
    }

    // With SetOptions.merge(), keeps the fields that data does not name.
    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        return write(new HashMap<>(data), options.merge);
    }

    public Task<DocumentSnapshot> get() {
        return firestore.later(new Callable<DocumentSnapshot>() {
            @Override
            public DocumentSnapshot call() {
                return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), firestore.documents.get(path));
            }
        });
    }

    public Task<Void> delete() {
        return firestore.later(new Callable<Void>() {
            @Override
            public Void call() {
                firestore.documents.remove(path);
                return null;
            }
        });
    }

    // The fields are copied when called, as the SDK reads them then; the write happens later.
    private Task<Void> write(final Map<String, Object> fields, final boolean merge) {
        return firestore.later(new Callable<Void>() {
            @Override
            public Void call() {
                Map<String, Object> stored = new HashMap<>();
                Map<String, Object> old = firestore.documents.get(path);
                if (merge && old != null) {
                    stored.putAll(old);
                }
                stored.putAll(fields);
                firestore.documents.put(path, stored);
                return null;
            }
        });
    }
}
