// Stand-in for the Firebase SDK class com.google.firebase.firestore.GeoPoint, a value stored in the
// in-memory database, not the real service.
package com.google.firebase.firestore;

public class GeoPoint {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
