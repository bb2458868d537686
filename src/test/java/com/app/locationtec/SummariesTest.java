/*
 * Tests the three summary screens, which show a case's saved answers and submit the case. Each
 * test starts logged in, with fine location granted, GPS on and the default time zone moved off
 * UTC; tearDown restores the zone. In the answer tests, Device.save writes answers into a case's
 * record, the summary opens for that case, and the test waits for the first field before checking
 * the rest. submitMarksCompleted then presses Submit and checks both the screen it leads to and
 * the fields the record gains. The remaining tests loop over all three classes: GPS off, a refused
 * update, and location listeners across stop and restart.
 */
package com.app.locationtec;

import static com.app.locationtec.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.app.locationtec.Activity.AgriCaseBvSummary;
import com.app.locationtec.Activity.AgriCaseRvSummary;
import com.app.locationtec.Activity.CreditCardRvSummary;
import com.app.locationtec.Activity.MainActivity;
import com.app.locationtec.Configuration.Session;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SummariesTest {

    /**
     * The summary classes that the looping tests run over, in this order.
     */
    private static final List<Class<? extends Activity>> SUMMARIES = Arrays.asList(
            CreditCardRvSummary.class, AgriCaseRvSummary.class, AgriCaseBvSummary.class);

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default zone is read when the test object is built, before setUp changes it, so tearDown
     * can put back the zone the JVM had; otherwise later tests would inherit Asia/Kolkata.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        Device.logIn("ravi@locationtec.test", "ravi123");
        // Permission and GPS are set before any summary opens, so no GPS dialog appears; the
        // GPS-off test switches GPS off again itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
        // The device is not on UTC, so a submission time sent in local time shows.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void creditCardRvSummaryShowsTheAnswersAndSubmits() throws Exception {
        // After the case id come pairs of a record field name and its value.
        Device.save("case-001", "qpersonstability", "2-3 Year", "qpersonrelationship", "Self", "qcpvstatus", "Positive",
                "qresidenceownership", "Self Owned", "qpersonmet", "Sunil", "qrejectreason", "Address Not Found");
        Activity summary = Device.open(CreditCardRvSummary.class, "case-001");
        // The answers load after the screen opens, so the test waits on one field and then reads
        // the others directly.
        Device.waitFor(() -> text(summary, R.id.txtStability).equals("2-3 Year"));
        assertEquals("Self", text(summary, R.id.txtRelationship));
        assertEquals("Positive", text(summary, R.id.txtCPVStatus));
        assertEquals("Self Owned", text(summary, R.id.txtOwnershipResidence));
        assertEquals("Sunil", text(summary, R.id.txtPersonName));
        assertEquals("Address Not Found", text(summary, R.id.txtRejectReason));
        submitMarksCompleted(summary, "case-001");
    }

    @Test
    public void agriCaseRvSummaryShowsTheAnswersAndSubmits() throws Exception {
        Device.save("case-005", "qpersonstability", "> 4 Year", "qcroptype", "Wheat", "qpersonmet", "Ramesh",
                "qresidenceownership", "Rented", "qrejectreason", "Door Locked");
        Activity summary = Device.open(AgriCaseRvSummary.class, "case-005");
        Device.waitFor(() -> text(summary, R.id.txtStability).equals("> 4 Year"));
        assertEquals("Wheat", text(summary, R.id.txtCropType));
        assertEquals("Ramesh", text(summary, R.id.txtPersonName));
        assertEquals("Rented", text(summary, R.id.txtOwnershipResidence));
        assertEquals("Door Locked", text(summary, R.id.txtRejectReason));
        submitMarksCompleted(summary, "case-005");
    }

    @Test
    public void agriCaseBvSummaryShowsTheAnswersAndSubmits() throws Exception {
        Device.save("case-006", "qpersonmetdesignation", "Manager", "qpersondesignation", "Clerk", "qstocks", "Seen");
        Activity summary = Device.open(AgriCaseBvSummary.class, "case-006");
        Device.waitFor(() -> text(summary, R.id.txtPersonMetDesignation).equals("Manager"));
        assertEquals("Seen", text(summary, R.id.txtStocks));
        assertEquals("Clerk", text(summary, R.id.txtApplicatnDesignation));
        submitMarksCompleted(summary, "case-006");
    }

    @Test
    public void withGpsOffEachSummaryAsksForItAndItsButtonLeaves() throws Exception {
        gps(false);
        for (Class<? extends Activity> type : SUMMARIES) {
            // Every type opens on case-001, since only the GPS dialog and its button are checked.
            Activity summary = Device.open(type, "case-001");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must be a SweetAlertDialog that is showing; its confirm button must make
            // the summary finish.
            assertTrue(type.getSimpleName(), dialog instanceof SweetAlertDialog && dialog.isShowing());
            assertEquals("Please Enable GPS to continue!", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
            dialog.findViewById(R.id.confirm_button).performClick();
            assertTrue(type.getSimpleName(), summary.isFinishing());
        }
    }

    @Test
    public void eachSummaryStaysWithDetailsNotSavedWhenTheServerRefuses() throws Exception {
        Session session = new Session(context);
        // The real token is kept so it can be put back after each refused submit.
        String token = session.getAccessToken();
        for (Class<? extends Activity> type : SUMMARIES) {
            Activity summary = Device.open(type, "case-001");
            ShadowToast.reset();
            // The token is spoiled only after the screen has opened, so only the submit meets it.
            session.setAccessToken("expired");
            summary.findViewById(R.id.btnSubmit).performClick();
            // The wait also stops on a started screen, so a wrongly accepted submit fails the
            // assertions below instead of timing out.
            Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || Device.nextStarted() != null);
            // The token is restored before the assertions, so a failure cannot leave the spoiled
            // token for a later test.
            session.setAccessToken(token);
            assertEquals(type.getSimpleName(), "Details Not Saved", ShadowToast.getTextOfLatestToast());
            assertNull(Device.nextStarted());
        }
    }

    @Test
    public void eachSummaryEndsItsLocationUpdatesWhenItStopsAndAsksAgainWhenItRestarts() {
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        for (Class<? extends Activity> type : SUMMARIES) {
            // Listeners are counted against the number before this type, not zero, so the check
            // holds whatever the device already has.
            int before = locations.getLocationUpdateListeners().size();
            ActivityController<? extends Activity> summary = Robolectric.buildActivity(type,
                    new Intent(context, type).putExtra("Id", "case-001")).setup().pause().stop();
            // After setup, pause and stop, the count must be back to its starting value, so
            // stopping removes what starting registered.
            assertEquals(type.getSimpleName(), before, locations.getLocationUpdateListeners().size());
            summary.restart().resume();
            // Restart and resume must add exactly one listener.
            assertEquals(type.getSimpleName(), before + 1, locations.getLocationUpdateListeners().size());
            // Destroying the summary leaves the next type to start from the same count.
            summary.pause().stop().destroy();
        }
    }

    private void gps(boolean on) {
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private void submitMarksCompleted(Activity summary, String id) throws Exception {
        summary.findViewById(R.id.btnSubmit).performClick();
        Intent next = Device.started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Submit must reopen MainActivity with CLEAR_TOP set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        JsonObject record = Device.record(id);
        assertEquals("Completed", record.get("status").getAsString());
        String submitted = record.get("submittedat").getAsString();
        // submittedat must be an ISO instant with milliseconds and a Z.
        assertTrue(submitted.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z"));
        // UTC, as the Z says: within a minute of now.
        assertTrue(submitted, Math.abs(Instant.parse(submitted).toEpochMilli() - System.currentTimeMillis()) < 60_000);
        // tattime is two digits, a colon and two digits; timestamp is digits in a 2/2/4 pattern,
        // then " , " and hours and minutes.
        assertTrue(record.get("tattime").getAsString().matches("\\d\\d:\\d\\d"));
        assertTrue(record.get("timestamp").getAsString().matches("\\d\\d/\\d\\d/\\d{4} , \\d\\d:\\d\\d"));
    }
}
