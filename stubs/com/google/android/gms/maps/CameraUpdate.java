/*
 * Stand-in for the Google Maps SDK's CameraUpdate (play-services-maps is not served).
 */
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
