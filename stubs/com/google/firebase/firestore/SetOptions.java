// Stand-in for the Firebase SDK class com.google.firebase.firestore.SetOptions, for the in-memory
// database, not the real service.
package com.google.firebase.firestore;

public final class SetOptions {

    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
