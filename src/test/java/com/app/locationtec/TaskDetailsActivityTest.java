package com.app.locationtec;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.app.locationtec.Activity.TaskDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private static String text(TaskDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
