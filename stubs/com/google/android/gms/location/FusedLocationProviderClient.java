/*
 * Stand-in for Google Play services' FusedLocationProviderClient: fixes come from Android's
 * LocationManager GPS provider, results as play-services-tasks' Task.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            // Only the GPS provider's last fix is read, so this can give null where Google's fused
            // client could answer with a fix from another source.
            return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** Each GPS fix reaches the callback on the looper given, or on the main looper for null. */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        try {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            };
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), 0f,
                    listener, looper != null ? looper : Looper.getMainLooper());
            listeners.put(callback, listener);
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** The callback gets no more fixes. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
