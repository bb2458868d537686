// Stand-in for the Firebase SDK class com.google.firebase.firestore.GeoPoint, a value stored in the
// in-memory database, not the real service.
package com.google.firebase.firestore;

public class GeoPoint {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("Latitude must be in [-90, 90] and longitude in [-180, 180]");
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
