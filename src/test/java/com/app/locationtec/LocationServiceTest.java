/*
 * Follows the location service from login to stop. Logging in must start it in the foreground, a
 * GPS fix must land in the agent's Firestore document as a GeoPoint, and a stop command must end
 * it so that a later fix leaves the document unchanged. Clearing the document first means the
 * GeoPoint seen can only come from this run.
 */
package com.app.locationtec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.app.locationtec.Services.LocationService;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void loginStartsItAFixLandsInTheAgentsDocumentAndStopEndsItAfterASecondStart() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DocumentReference agent = FirebaseFirestore.getInstance().collection("Agents").document("meena");
        Task<Void> cleared = agent.delete();
        // The test waits for the delete to complete before logging in, so an earlier coordinate
        // cannot satisfy the wait below.
        Device.waitFor(cleared::isComplete);

        Device.logIn("meena@locationtec.test", "meena123");
        // The login leaves this service start on the application, and the test reads it without
        // running it.
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        assertEquals(LocationService.ACTION_START_FOREGROUND_SERVICE, started.getAction());

        // The service is started twice before any fix, so the single stop below must still end it.
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).startCommand(0, 2);
        Device.fix(18.5204, 73.8567);
        // The test polls the document until the field holds a GeoPoint, and keeps that value to
        // compare after the stop.
        Device.waitFor(() -> read(agent).get("LocationCoordinates") instanceof GeoPoint);
        Object written = read(agent).get("LocationCoordinates");

        controller.withIntent(new Intent(application, LocationService.class)
                .setAction(LocationService.ACTION_STOP_FOREGROUND_SERVICE)).startCommand(0, 3);
        // Both the foreground state and the service itself must have been stopped by the stop
        // action.
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // A fix after the stop, past the service's fastest interval, is no longer written.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        Device.fix(19.0760, 72.8777);
        Device.settle(200);
        // The value read after the stop must be the very object read before it.
        assertSame(written, read(agent).get("LocationCoordinates"));
    }

    /**
     * The document is read once, and the test waits until the task completes before taking its
     * result.
     */
    private static DocumentSnapshot read(DocumentReference document) throws Exception {
        Task<DocumentSnapshot> read = document.get();
        Device.waitFor(read::isComplete);
        return read.getResult();
    }
}
