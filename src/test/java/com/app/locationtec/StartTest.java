/*
 * Checks the app's entry points: the launcher activity, and a login screen built fresh for each
 * test with Robolectric. Without a session, the launcher opens login and sends the location
 * service its stop action. The login screen asks for fine and coarse location in a secure window,
 * stores the session on success, and refuses wrong or empty credentials without leaving. The logIn
 * helper fills both fields and presses the button, so each test only varies the inputs.
 */
package com.app.locationtec;

import static com.app.locationtec.Screens.assertSecure;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.app.locationtec.Activity.LoginActivity;
import com.app.locationtec.Activity.MainActivity;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.Services.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // The backend is set up before the login screen is built and starts its requests.
        Device.backend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void launcherWithoutSessionOpensLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher must be MainActivity, and its window must be secure.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertSecure(Device.start(launch));
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        final Intent[] next = new Intent[1];
        Device.waitFor(() -> (next[0] = Device.nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The first service start the app records must be LocationService with its stop action.
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), stop.getComponent().getClassName());
        assertEquals(LocationService.ACTION_STOP_FOREGROUND_SERVICE, stop.getAction());
    }

    @Test
    public void loginAsksForLocationInASecureWindow() {
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.requestedPermissions);
        assertSecure(login);
    }

    @Test
    public void loginStoresSessionAndOpensMain() throws Exception {
        logIn("meena@locationtec.test", "meena123");
        Device.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), Device.nextStarted().getComponent().getClassName());
        Session session = new Session(login);
        assertEquals("agent-002", session.getID());
        assertEquals("meena", session.getusername());
        // Only the token's length, 36 characters, is fixed here, not its value.
        assertEquals(36, session.getAccessToken().length());
    }

    @Test
    public void refusedLoginSaysSoAndStays() throws Exception {
        logIn("meena@locationtec.test", "wrong");
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid Email or Password", ShadowToast.getTextOfLatestToast());
        assertNull(Device.nextStarted());
        // A refused login must leave the stored token empty.
        assertEquals("", new Session(login).getAccessToken());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        logIn("", "x");
        // An empty email is refused with a field error, without waiting on the network.
        assertEquals("Enter Email", ((EditText) login.findViewById(R.id.edtEmail)).getError().toString());
        logIn("meena@locationtec.test", "");
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.edtPassword)).getError().toString());
        // The settle gives any request time to answer; no toast afterwards shows that neither
        // empty-field attempt reached the server.
        Device.settle(300);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private void logIn(String email, String password) {
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }
}
