/*
 * Inflates a MapView and passes the fragment's lifecycle on to it, which MapView needs: onCreate
 * when the view is made, resume and pause with the fragment, and destroy when the view goes. Once
 * the map is ready, it checks fine location, asks the fused provider once for the last known fix,
 * and places a marker there with the camera at zoom 15. The position is not followed after that.
 */
package com.app.locationtec.Fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.locationtec.R;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * A map with a marker at the agent's last known position, added over the task list.
 */
public class MapViewFragment extends Fragment {

    MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map_view, container, false);
        mapView = rootView.findViewById(R.id.mapView);
        // Passing the saved state lets the map restore its own state after the fragment is
        // recreated.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // Without location permission the map shows no marker.
                if (getContext() == null || ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                LocationServices.getFusedLocationProviderClient(getContext()).getLastLocation()
                        .addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // The last location is null when the device has no cached fix; the
                                // map then stays without a marker.
                                if (location != null) {
                                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    googleMap.addMarker(new MarkerOptions().position(latLng).title("You are here"));
                                    // Zoom 15 centres the camera at about street level.
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                                }
                            }
                        });
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Pause and destroy reach the map before super, the reverse of resume, so the map is torn
        // down while the fragment is still in its current state.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }
}
