/*
 * Foreground service that tracks the device's location and writes it to Firestore. A start action
 * asks the fused location provider for high-accuracy updates, and each fix is merged as a GeoPoint
 * into the LocationCoordinates field of the "Agents" document named by the session's username. A
 * stop action removes those updates and ends the service. On Android 8.0 and later, onCreate sets
 * up a notification channel and moves the service to the foreground before any action is handled.
 */
package com.app.locationtec.Services;

import android.Manifest.permission;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.app.locationtec.Configuration.Session;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

public class LocationService extends Service {
    private static final String TAG = "LocationService";
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Holds the single active callback so a later start or stop can remove it from the provider.
     */
    private LocationCallback mLocationCallback;

    /**
     * 1000 * 60 * 20 = 1,200,000 ms, asking for a fix about every 20 minutes; the fastest interval
     * of 600,000 ms means fixes are never delivered more often than every 10 minutes, even when
     * other apps request more.
     */
    private static final long UPDATE_INTERVAL = 1000 * 60 *20 ;
    private static final long FASTEST_INTERVAL = 1000 * 60 * 10;

    /**
     * Callers pick the behaviour with these action strings; TasksFragment sends the stop action
     * when the agent request returns 401.
     */
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";

    Session session;
    @Override
    public void onCreate(){
        super.onCreate();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        session = new Session(getApplicationContext());
        // Notification channels and the foreground start are used only from API 26 on; on older
        // versions the service runs as a plain started service with no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            String channelName = "My Channel";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setContentTitle("Location Services Running").setContentText("").build();
            // Notification id 1 is tied to this service until stopForeground removes it.
            startForeground(1, notification);
        }

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts a sticky service after killing it, the intent is null, so no
        // updates are requested until a new start action arrives.
        if (intent != null) {
            String action = intent.getAction();
            // Any action other than the two constants matches no case and does nothing.
            switch (action) {
                case ACTION_START_FOREGROUND_SERVICE:
                    getLocation();
                    break;
                case ACTION_STOP_FOREGROUND_SERVICE:
                    stopForegroundService();
                    break;
            }
        }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }

    private void getLocation() {
        // ---------------------------------- LocationRequest ------------------------------------
        // Create the location request to start receiving updates
        LocationRequest mLocationRequestHighAccuracy = new LocationRequest();
        mLocationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequestHighAccuracy.setInterval(UPDATE_INTERVAL);
        mLocationRequestHighAccuracy.setFastestInterval(FASTEST_INTERVAL);

        // Without fine location permission, the service stops itself and requests no updates.
        if (ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "getLocation: stopping the location service.");
            stopSelf();
            return;
        }
        Log.d(TAG, "getLocation: getting location information.");
        // A second start action replaces the callback of the first instead of adding another.
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        // Called from onStartCommand, so Looper.myLooper() is the main looper and callbacks run on
        // the main thread.
        mFusedLocationClient.requestLocationUpdates(mLocationRequestHighAccuracy, mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.d(TAG, "onLocationResult: got location result.");
                // getLastLocation returns the newest fix in the delivered batch.
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    // Store the latest coordinates in the agent's Firestore document
                    DocumentReference locationRef = FirebaseFirestore.getInstance().collection("Agents")
                            .document(session.getusername());
                    GeoPoint geoPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
                    Map<String, Object> updates = new HashMap<>();
                    updates.put("LocationCoordinates", geoPoint);
                    // A merge write adds or replaces only LocationCoordinates, keeping the
                    // document's other fields, and creates the document if it does not exist.
                    locationRef.set(updates, SetOptions.merge());
                }
            }
        }, Looper.myLooper());
    }
    /**
     * Ends the location updates, so that no fix is written after the session ends. Passing true
     * also removes the foreground notification.
     */
    public void stopForegroundService() {
        // The callback is still null if a stop arrives before any start action has run.
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        // Stop foreground service and remove the notification.
        stopForeground(true);
        // Stop the foreground service.
        stopSelf();
    }
}
