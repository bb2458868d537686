/*
 * Robolectric tests for the completed-cases screen, driven by documents written into Firestore.
 * setUp logs in an agent and writes the prices for each geo limit to AgentBillingPrice/Agent. Each
 * test then seeds Case documents, opens CompletedTasksActivity either directly or through the main
 * screen's navigation button, and waits for rows to appear. Rows are read back through rows(),
 * which keeps only rows whose reference number carries this instance's prefix. The checks cover
 * which agent's and which status's cases are listed, the amount picked by geo limit, opening
 * details on click, the adapter after destroy, and search.
 */
package com.app.locationtec;

import static com.app.locationtec.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Activity.CompletedTasksActivity;
import com.app.locationtec.Activity.MainActivity;
import com.app.locationtec.Activity.TaskDetailsActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class CompletedTasksActivityTest {

    // Case ids and reference numbers of this test only; the Firestore stand-in lasts for the JVM.
    private final String prefix = "T" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        // Each test starts logged in as this agent; the tests expect the "ravi" cases to be listed
        // for this account and the "meena" case to be left out.
        Device.logIn("ravi@locationtec.test", "ravi123");
        Map<String, Object> prices = new HashMap<>();
        prices.put("LocalPrice", "150");
        prices.put("OutStation1Price", "250");
        prices.put("OutStation2Price", "400");
        // Prices are stored as strings but shown as doubles, so "150" appears on a row as "Amount
        // Earned : 150.0".
        Task<Void> written = FirebaseFirestore.getInstance().collection("AgentBillingPrice").document("Agent").set(prices);
        // Blocks until the price write completes so that the screen's first read already sees the
        // prices.
        Device.waitFor(written::isComplete);
    }

    @Test
    public void completedEntryListsOnlyTheAgentsCompletedCases() throws Exception {
        seed("1", "ravi", "Completed", "Local");
        seed("2", "ravi", "Completed", "Outstation1");
        seed("3", "ravi", "Pending", "Local");
        seed("4", "meena", "Completed", "Local");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navCompleted).performClick();
        // The navigation click only records the intent to start the screen; Device.start launches
        // that intent and yields the CompletedTasksActivity.
        CompletedTasksActivity completed = Device.start(Device.nextStarted());

        // Rows arrive asynchronously, so the test polls until exactly the two completed "ravi"
        // cases are listed; the Pending case and the "meena" case must never make the count reach
        // 2 wrongly.
        Device.waitFor(() -> rows(completed).size() == 2);
        // Keys are the full reference text; with a prefix of "T123", seed id "1" shows as
        // "Reference Number : T123-1".
        View row = rows(completed).get("Reference Number : " + prefix + "-1");
        assertEquals("Personal Loan RV", text(row, R.id.txtTitle));
        assertEquals("Geo Limit : Local", text(row, R.id.txtGeoLimit));
        assertEquals("Amount Earned : 150.0", text(row, R.id.txtAmount));
        row.findViewById(R.id.cardRow).performClick();
        // Clicking the card is expected to start TaskDetailsActivity for the case id prefix +
        // "-1".
        Device.started(TaskDetailsActivity.class, prefix + "-1");
    }

    @Test
    public void geoLimitPicksTheAmount() throws Exception {
        seed("local", "ravi", "Completed", "Local");
        seed("out1", "ravi", "Completed", "Outstation1");
        seed("out2", "ravi", "Completed", "Outstation2");
        // "Metro" matches none of the three priced geo limits, so its amount text stays empty
        // after the label.
        seed("other", "ravi", "Completed", "Metro");
        CompletedTasksActivity completed = Robolectric.buildActivity(CompletedTasksActivity.class).setup().get();

        Device.waitFor(() -> rows(completed).size() == 4);
        assertEquals("Amount Earned : 150.0", amount(completed, "local"));
        assertEquals("Amount Earned : 250.0", amount(completed, "out1"));
        assertEquals("Amount Earned : 400.0", amount(completed, "out2"));
        assertEquals("Amount Earned : ", amount(completed, "other"));
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheCases() throws Exception {
        seed("1", "ravi", "Completed", "Local");
        ActivityController<CompletedTasksActivity> screen = Robolectric.buildActivity(CompletedTasksActivity.class).setup();
        Device.waitFor(() -> rows(screen.get()).size() == 1);
        RecyclerView list = screen.get().findViewById(R.id.taskView);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // The screen is destroyed before a second matching case is written; the assertion then
        // expects the list to still hold the very same adapter object.
        screen.pause().stop().destroy();
        seed("2", "ravi", "Completed", "Local");
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void aQueryEmptiesTheList() throws Exception {
        seed("1", "ravi", "Completed", "Local");
        CompletedTasksActivity completed = Robolectric.buildActivity(CompletedTasksActivity.class).setup().get();
        Device.waitFor(() -> rows(completed).size() == 1);
        // "Anita" appears in no seeded field (agent, product or reference), and 0 is handed to the
        // helper with it.
        Device.filter(((RecyclerView) completed.findViewById(R.id.taskView)).getAdapter(), "Anita", 0);
    }

    /**
     * Writes one Case document whose id and ApplicationId are both prefix-id, so a row's reference
     * text maps back to its seed id. Returns only after the write completes.
     */
    private void seed(String id, String agent, String status, String geoLimit) throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("Agent", agent);
        fields.put("Status", status);
        fields.put("GeoLimit", geoLimit);
        fields.put("ProductName", "Personal Loan RV");
        fields.put("ApplicationId", prefix + "-" + id);
        Task<Void> written = FirebaseFirestore.getInstance().collection("Case").document(prefix + "-" + id).set(fields);
        Device.waitFor(written::isComplete);
    }

    /** This test's listed cases by their reference-number text. */
    private Map<String, View> rows(CompletedTasksActivity activity) {
        // A TreeMap gives a stable key order; rows left in the store by other test instances are
        // dropped by the prefix check below.
        Map<String, View> rows = new TreeMap<>();
        RecyclerView list = activity.findViewById(R.id.taskView);
        // getAdapter() is read on each pass and may be null before the first load, which yields an
        // empty map instead of an exception.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = Device.row(list, i);
            String reference = text(row, R.id.txtReferenceNumber);
            if (reference.contains(prefix)) {
                rows.put(reference, row);
            }
        }
        return rows;
    }

    private String amount(CompletedTasksActivity activity, String id) {
        // Rebuilds the row map on every call, so the amount reflects the list as it is currently
        // bound.
        return text(rows(activity).get("Reference Number : " + prefix + "-" + id), R.id.txtAmount);
    }
}
