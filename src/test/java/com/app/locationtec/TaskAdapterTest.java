/*
 * Tests TaskAdapter under Robolectric with two Tasks bound to a RecyclerView, which setUp rebuilds
 * before each test. One test checks the texts bound to row 0 and that tapping its card leads to
 * TaskDetailsActivity for case-001. The other runs Device.filter with a query and then an empty
 * one.
 */
package com.app.locationtec;

import static com.app.locationtec.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Activity.TaskDetailsActivity;
import com.app.locationtec.Adapters.Tasks.TaskAdapter;
import com.app.locationtec.Adapters.Tasks.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskAdapterTest {

    private RecyclerView list;
    private TaskAdapter adapter;

    @Before
    public void setUp() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<Tasks> tasks = new ArrayList<>();
        tasks.add(new Tasks("Anita Desai", "1990-01-01", "RV", "2026-12-17", "", "", "", "", "9 MG Road, Pune",
                "Personal Loan", "", "Pending", "APP01001", "case-001", "HDFC Bank"));
        // The second task puts its address in the eighth argument and leaves the ninth empty, the
        // reverse of the first task; only row 0 is checked below.
        tasks.add(new Tasks("Rahul Shah", "1985-05-05", "BV", "2026-12-18", "", "", "", "4 FC Road, Pune", "",
                "Credit Card", "", "Completed", "APP01002", "case-002", "ICICI Bank"));
        adapter = new TaskAdapter(host, tasks);
        list = new RecyclerView(host);
        // Without a layout manager a RecyclerView lays out no rows, so there would be no row view
        // to read.
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
    }

    @Test
    public void bindsATaskAndTappingItOpensItsDetails() throws Exception {
        View row = Device.row(list, 0);
        assertEquals("Personal Loan RV", text(row, R.id.txtTitle));
        assertEquals("Reference Number : APP01001", text(row, R.id.txtReferenceNumber));
        assertEquals("Applicant Name : Anita Desai", text(row, R.id.txtApplicantName));
        assertEquals("Address : 9 MG Road, Pune", text(row, R.id.txtAddress));
        assertEquals("Deadline : 2026-12-17", text(row, R.id.txtDeadline));
        assertEquals("Bank Name : HDFC Bank", text(row, R.id.txtBankName));
        // The task was built with status "Pending", yet the test expects the row to read "In
        // Progress", so the status is not shown as given.
        assertEquals("Status : In Progress", text(row, R.id.txtStatus));
        row.findViewById(R.id.cardRow).performClick();
        // case-001 is the fourteenth constructor argument of the first task, the id the tap is
        // expected to carry.
        Device.started(TaskDetailsActivity.class, "case-001");
    }

    @Test
    public void aQueryEmptiesTheListAndAnEmptyOneRestoresIt() throws Exception {
        Device.filter(adapter, "Anita", 0);
        Device.filter(adapter, "", 2);
    }
}
