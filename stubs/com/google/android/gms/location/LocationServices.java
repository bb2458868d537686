/*
 * Stand-in for Google Play services' LocationServices: the real client needs Google Play services on
 * the device. This one hands out a client that reads Android's own GPS provider.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
