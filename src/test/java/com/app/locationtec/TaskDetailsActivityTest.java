/*
 * Opens TaskDetailsActivity under Robolectric after Device.logIn, passing the case id as the "Id"
 * extra, and checks what the screen shows once its data arrives. One test reads case-002's texts.
 * The other sets case-010 through Device.save, taps Start and expects a toast and no started
 * activity, then puts the case back afterwards.
 */
package com.app.locationtec;

import static com.app.locationtec.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.app.locationtec.Activity.TaskDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailsActivityTest {

    @Test
    public void showsTheCaseTheServerHasForTheId() throws Exception {
        Device.logIn("ravi@locationtec.test", "ravi123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class).putExtra("Id", "case-002");
        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        TextView customer = details.findViewById(R.id.txtCustomerName);
        // The texts fill in after setup() returns, so the assertions wait until the customer name
        // is non-empty.
        Device.waitFor(() -> customer.length() > 0);
        assertEquals("Anita Desai", customer.getText().toString());
        assertEquals("Reference Number : APP01002", text(details, R.id.txtReferenceNumber));
        assertEquals("Credit Card BV", text(details, R.id.txtProduct));
        assertEquals("Bank Name : ICICI Bank", text(details, R.id.txtBankName));
        assertEquals("Address : 4 FC Road, Pune", text(details, R.id.txtAddress));
        // These values are the server's record for case-002, which differs from the local Tasks
        // that TaskAdapterTest builds with that id.
        assertEquals("Deadline : 2026-12-17", text(details, R.id.txtDeadline));
        Screens.assertSecure(details);
    }

    @Test
    public void aCaseNoFormFitsSaysSoInAToast() throws Exception {
        Device.logIn("sam@locationtec.test", "sam123");
        Device.save("case-010", "fi", "PD");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class).putExtra("Id", "case-010");
            TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
            // Waiting for "Credit Card PD" makes sure the saved "PD" has reached the screen before
            // Start is tapped.
            Device.waitFor(() -> text(details, R.id.txtProduct).equals("Credit Card PD"));
            details.findViewById(R.id.btnStart).performClick();
            assertEquals("No Form For This Case", ShadowToast.getTextOfLatestToast());
            assertNull(Device.nextStarted());
        } finally {
            // Runs even when an assertion fails, so case-010 goes back to "RV" for later tests.
            Device.save("case-010", "fi", "RV");
        }
    }
}
