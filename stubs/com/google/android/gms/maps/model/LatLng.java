/*
 * Stand-in for the Google Maps SDK's LatLng (play-services-maps is not served).
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public LatLng(double latitude, double longitude) {
    }
}
