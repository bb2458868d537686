package com.app.locationtec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.locationtec.Activity.TaskDetailsActivity;
import com.app.locationtec.ClicktoCall.APIClientNew;
import com.app.locationtec.ClicktoCall.APIInterface;
import com.app.locationtec.Configuration.Session;
import com.google.gson.JsonObject;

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
        Device.waitFor(() -> customer.length() > 0);
        assertEquals("Anita Desai", customer.getText().toString());
        assertEquals("Reference Number : APP01002", text(details, R.id.txtReferenceNumber));
        assertEquals("Credit Card BV", text(details, R.id.txtProduct));
        assertEquals("Bank Name : ICICI Bank", text(details, R.id.txtBankName));
        assertEquals("Address : 4 FC Road, Pune", text(details, R.id.txtAddress));
        assertEquals("Deadline : 2026-12-17", text(details, R.id.txtDeadline));
    }

    @Test
    public void aCaseNoFormFitsSaysSoInAToast() throws Exception {
        Device.logIn("sam@locationtec.test", "sam123");
        fi("case-010", "PD");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class).putExtra("Id", "case-010");
            TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
            Device.waitFor(() -> text(details, R.id.txtProduct).equals("Credit Card PD"));
            details.findViewById(R.id.btnStart).performClick();
            assertEquals("No Form For This Case", ShadowToast.getTextOfLatestToast());
            assertNull(Device.nextStarted());
        } finally {
            fi("case-010", "RV");
        }
    }

    private static void fi(String id, String fi) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("fi", fi);
        assertTrue(APIClientNew.getClient().create(APIInterface.class).updateCaseResponse(
                "Bearer " + new Session(RuntimeEnvironment.getApplication()).getAccessToken(), id, body).execute().isSuccessful());
    }

    private static String text(TaskDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
