/*
 * Checks PaymentAdapter under Robolectric. One test binds a single Payment into a RecyclerView on
 * a bare AppCompatActivity, reads the labelled texts of the row and taps it. The other hands the
 * adapter straight to Device.filter with a query. Rows are read through the Screens text helper,
 * and the started activity is checked through Device.
 */
package com.app.locationtec;

import static com.app.locationtec.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Activity.TaskDetailsActivity;
import com.app.locationtec.Adapters.Payment.Payment;
import com.app.locationtec.Adapters.Payment.PaymentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PaymentAdapterTest {

    @Test
    public void bindsAPaymentAndTappingItOpensItsCase() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<Payment> payments = new ArrayList<>();
        // The row texts show the order of the constructor arguments: the first argument is shown
        // as Amount Earned, the third as CaseId, the fifth as Geo Limit and the sixth as Payment
        // Date.
        payments.add(new Payment("250.0", "HDFC Bank", "case-001", "RV", "Outstation1", "2026-12-20"));
        RecyclerView list = new RecyclerView(host);
        // A RecyclerView lays out no children without a layout manager, so one must be set before
        // Device.row asks for row 0.
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new PaymentAdapter(host, payments));

        View row = Device.row(list, 0);
        assertEquals("CaseId : case-001", text(row, R.id.txtCaseId));
        assertEquals("Payment Date : 2026-12-20", text(row, R.id.txtDate));
        assertEquals("Geo Limit : Outstation1", text(row, R.id.txtGeoLimit));
        assertEquals("Amount Earned : 250.0", text(row, R.id.txtAmount));
        // The click goes to the cardRow view inside the row, and the started activity must be
        // TaskDetailsActivity for case-001.
        row.findViewById(R.id.cardRow).performClick();
        Device.started(TaskDetailsActivity.class, "case-001");
    }

    @Test
    public void aQueryEmptiesTheList() throws Exception {
        ArrayList<Payment> payments = new ArrayList<>();
        payments.add(new Payment("250.0", "HDFC Bank", "case-001", "RV", "Outstation1", "2026-12-20"));
        // No activity or list is built here: the adapter is created on the application context and
        // passed to Device.filter with a query taken from the bank field and 0.
        Device.filter(new PaymentAdapter(RuntimeEnvironment.getApplication(), payments), "HDFC", 0);
    }
}
