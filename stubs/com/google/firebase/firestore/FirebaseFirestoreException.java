// Stand-in for the Firebase SDK class com.google.firebase.firestore.FirebaseFirestoreException. The
// in-memory database never fails a listener, so none is ever made; it is not the real service.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
