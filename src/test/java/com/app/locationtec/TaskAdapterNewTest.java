/*
 * Runs TaskAdapterNew under Robolectric inside a bare AppCompatActivity, holding two
 * default-constructed CaseDetailsByAgentResponse items, and drives its filtering through
 * Device.filter with a non-empty query and then an empty one.
 */
package com.app.locationtec;

import androidx.appcompat.app.AppCompatActivity;

import com.app.locationtec.Adapters.Tasks.TaskAdapterNew;
import com.app.locationtec.ClicktoCall.pojo.CaseDetailsByAgentResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskAdapterNewTest {

    @Test
    public void aQueryEmptiesTheListAndAnEmptyOneRestoresIt() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<CaseDetailsByAgentResponse> cases = new ArrayList<>();
        cases.add(new CaseDetailsByAgentResponse());
        cases.add(new CaseDetailsByAgentResponse());
        TaskAdapterNew adapter = new TaskAdapterNew(host, cases);
        // Each query is paired with a count: 0 for "Anita", then 2 (the number of cases given) for
        // the empty query that follows it.
        Device.filter(adapter, "Anita", 0);
        Device.filter(adapter, "", 2);
    }
}
