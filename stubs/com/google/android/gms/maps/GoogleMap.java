/*
 * Stand-in for the Google Maps SDK's GoogleMap (play-services-maps is not served, and a map renderer
 * is not rebuilt here): it takes markers and camera moves and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public void moveCamera(CameraUpdate update) {
    }
}
