package com.app.locationtec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): starts the backend stand-in, then the manifest's launcher
 * activity on Robolectric, following each screen the app opens and printing what it shows. With
 * -Demail and -Dpassword it also logs in on the login screen; with -Drow=N it then taps the N-th
 * case of the list (1 is the top one) and on its details presses Start Verification. The agent
 * grants the permissions that a screen asks for, and the device has a GPS fix once logged in.
 * Services that the app starts run as on a device. Named so that the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static ServiceController<? extends Service> service;
    private static int startId;

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + Device.backend().url());
        Device.mediaStore();
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = follow(Device.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
        String email = System.getProperty("email");
        if (email != null && screen.findViewById(R.id.btnLogin) != null) {
            ((EditText) screen.findViewById(R.id.edtEmail)).setText(email);
            ((EditText) screen.findViewById(R.id.edtPassword)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btnLogin).performClick();
            screen = follow(screen);
            Device.fix(18.5204, 73.8567);
        }
        String row = System.getProperty("row");
        RecyclerView cases = screen.findViewById(R.id.taskView);
        if (row != null && cases != null && cases.getAdapter() != null) {
            int position = cases.getAdapter().getItemCount() - Integer.parseInt(row);
            Device.row(cases, position).findViewById(R.id.cardRow).performClick();
            screen = follow(screen);
            screen.findViewById(R.id.btnStart).performClick();
            follow(screen);
        }
    }

    /** Prints the screen once the network settles, then each screen it opens in turn. */
    private static Activity follow(Activity screen) throws Exception {
        while (true) {
            Device.settle(1500);
            System.out.print(Device.describe(screen));
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null && screen.checkSelfPermission(asked.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                System.out.println("  Granted: " + String.join(", ", asked.requestedPermissions));
            }
            runServices();
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            Intent next = Device.nextStarted();
            if (next == null) {
                return screen;
            }
            screen = Device.start(next);
        }
    }

    /** Runs each service that the app asked to start, as the device does, one instance per run. */
    @SuppressWarnings("unchecked")
    private static void runServices() throws ClassNotFoundException {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            System.out.println("  Service: " + intent.getComponent().getShortClassName() + " " + intent.getAction());
            service = service == null || shadowOf(service.get()).isStoppedBySelf()
                    ? Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create()
                    : service.withIntent(intent);
            service.startCommand(0, ++startId);
        }
    }
}
