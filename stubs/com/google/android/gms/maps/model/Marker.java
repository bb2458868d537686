/*
 * Stand-in for the Google Maps SDK's Marker (play-services-maps is not served).
 */
package com.google.android.gms.maps.model;

public final class Marker {
}
