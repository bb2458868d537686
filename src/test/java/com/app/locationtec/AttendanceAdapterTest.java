/*
 * Robolectric tests for AttendanceAdapter. One test puts a single Attendance into a RecyclerView
 * hosted by a started activity and reads back the date, check-in and check-out text of the first
 * row. The other test hands the adapter to the shared Device.filter helper with a query.
 */
package com.app.locationtec;

import static com.app.locationtec.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Adapters.Attendance.Attendance;
import com.app.locationtec.Adapters.Attendance.AttendanceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AttendanceAdapterTest {

    @Test
    public void bindsADayWithItsCheckInAndCheckOut() {
        // A real started activity supplies the context and window the RecyclerView needs to lay
        // out and bind rows; Attendance takes the date, check-in and check-out in that order,
        // matching the three asserted views.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<Attendance> days = new ArrayList<>();
        days.add(new Attendance("17 Dec 2026", "09:05", "18:10"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new AttendanceAdapter(host, days));

        View row = Device.row(list, 0);
        assertEquals("17 Dec 2026", text(row, R.id.date));
        assertEquals("09:05", text(row, R.id.checkin));
        assertEquals("18:10", text(row, R.id.checkout));
    }

    @Test
    public void aQueryEmptiesTheList() throws Exception {
        ArrayList<Attendance> days = new ArrayList<>();
        days.add(new Attendance("17 Dec 2026", "09:05", "18:10"));
        // No RecyclerView or layout manager is built here, so the application context serves as
        // the adapter's context; the query "09" and the count 0 go to the helper together.
        Device.filter(new AttendanceAdapter(RuntimeEnvironment.getApplication(), days), "09", 0);
    }
}
