// Stand-in for the Firebase SDK interface com.google.firebase.firestore.ListenerRegistration, for
// the in-memory database, not the real service.
package com.google.firebase.firestore;

public interface ListenerRegistration {

    // The listener gets no more snapshots.
    void remove();
}
