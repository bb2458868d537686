// Stand-in for the Firebase SDK interface com.google.firebase.firestore.EventListener, for the
// in-memory database, not the real service.
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
