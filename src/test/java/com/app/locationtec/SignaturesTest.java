/*
 * Exercises the two signature screens against the backend that Device reaches: a stroke drawn on
 * the pad and saved uploads the signature, writes its URL into a field of the case's record, and
 * then leads on. The agent screen chooses the next summary from its "Type" extra, while the
 * customer screen only finishes. A third test covers the refusals: an empty pad, a failing upload
 * endpoint and an unknown case id each leave the screen open and show a toast. The assertLanded
 * helper compares the uploaded bytes with the file the screen wrote to the app's files directory.
 */
package com.app.locationtec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.locationtec.Activity.AgentSignActivity;
import com.app.locationtec.Activity.AgriCaseBvSummary;
import com.app.locationtec.Activity.AgriCaseRvSummary;
import com.app.locationtec.Activity.CreditCardRvSummary;
import com.app.locationtec.Activity.CustomerSignActivity;
import com.app.locationtec.aws.S3Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SignaturesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test starts logged in, so every screen opens with a session already stored.
        Device.logIn("ravi@locationtec.test", "ravi123");
    }

    @Test
    public void agentSignatureLandsAndOpensTheSummaryForItsType() throws Exception {
        // Each row holds the Type extra, the case id and the summary class it must open; for
        // example "Agri" with case-005 must lead to AgriCaseRvSummary.
        String[][] types = {
                {"CreditRv", "case-001", CreditCardRvSummary.class.getName()},
                {"Agri", "case-005", AgriCaseRvSummary.class.getName()},
                {"AgriBv", "case-006", AgriCaseBvSummary.class.getName()}};
        for (String[] type : types) {
            // The screen is started from a hand-built Intent instead of Device.open, because it
            // also needs the Type extra.
            Activity sign = Device.start(new Intent(context, AgentSignActivity.class).putExtra("Id", type[1]).putExtra("Type", type[0]));
            signAndSave(sign);
            Intent next = Device.started();
            assertEquals(type[2], next.getComponent().getClassName());
            assertEquals(type[1], next.getStringExtra("Id"));
            // The signing screen must finish itself once it hands on to the summary.
            assertTrue(sign.isFinishing());
            assertLanded(type[1], "agentsignature");
        }
    }

    @Test
    public void customerSignatureLandsAndReturnsToTheForm() throws Exception {
        Activity sign = Device.open(CustomerSignActivity.class, "case-002");
        signAndSave(sign);
        // The customer screen starts nothing, so the test waits for it to finish and then expects
        // no started intent.
        Device.waitFor(sign::isFinishing);
        assertNull(Device.nextStarted());
        assertLanded("case-002", "customersignature");
    }

    @Test
    public void emptyPadFailedUploadAndRefusedUpdateSaySoAndStay() throws Exception {
        Activity sign = Device.open(CustomerSignActivity.class, "case-004");
        sign.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Sign First", ShadowToast.getTextOfLatestToast());
        draw(sign);
        sign.findViewById(R.id.btnClear).performClick();
        // The toast is reset so that the assertion below can only pass on a new toast after Clear,
        // not on the one from the first press.
        ShadowToast.reset();
        sign.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Sign First", ShadowToast.getTextOfLatestToast());

        // Points the upload endpoint setting at a loopback port where no server is expected, so
        // the upload fails with "Error Uploading".
        System.setProperty(S3Utils.ENDPOINT_SETTING, "http://127.0.0.1:1");
        try {
            signAndSave(sign);
            Device.waitFor(() -> "Error Uploading".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs whether or not the wait times out, so the upload endpoint setting is not left
            // on the failing port.
            Device.backend();
        }

        // Opens the screen for a case id that has no record, so the save ends with "Signature Not
        // Saved".
        Activity unknown = Device.open(CustomerSignActivity.class, "case-none");
        signAndSave(unknown);
        Device.waitFor(() -> "Signature Not Saved".equals(ShadowToast.getTextOfLatestToast()));
        // After all three failures, neither screen has finished or opened another.
        assertFalse(sign.isFinishing() || unknown.isFinishing());
        assertNull(Device.nextStarted());
    }

    private static void signAndSave(Activity sign) {
        draw(sign);
        sign.findViewById(R.id.btnSave).performClick();
    }

    /** A stroke across the pad, as a finger draws it. */
    private static void draw(Activity sign) {
        View pad = sign.findViewById(R.id.signaturePad);
        long down = SystemClock.uptimeMillis();
        float[][] points = {{20, 40}, {60, 80}, {100, 50}, {140, 90}, {180, 60}};
        for (int i = 0; i < points.length; i++) {
            // The first point goes down, the last lifts, and the points between move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event is stamped 20 ms after the previous one, so the fourth point (i = 3)
            // lands at down + 60.
            MotionEvent event = MotionEvent.obtain(down, down + 20L * i, action, points[i][0], points[i][1], 0);
            pad.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The case's field holds the signature's URL, and that URL gives back the saved file's bytes. */
    private void assertLanded(String id, String field) throws Exception {
        String url = Device.record(id).get(field).getAsString();
        // The URL must be the backend URL, then "locationtec/", the case id, the field name and an
        // underscore, e.g. ".../locationtec/case-002_customersignature_".
        assertTrue(url, url.startsWith(Device.backend().url() + "locationtec/" + id + "_" + field + "_"));
        // The URL's last path segment names the file in the app's files directory whose bytes the
        // fetched URL must return.
        File file = new File(context.getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(file.toPath()), Device.fetch(url));
    }
}
