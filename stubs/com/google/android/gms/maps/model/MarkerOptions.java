/*
 * Stand-in for the Google Maps SDK's MarkerOptions (play-services-maps is not served).
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }
}
