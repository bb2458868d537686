/*
 * Starts MainActivity under Robolectric as a logged-in agent, waits for the task list to load, and
 * checks the tasks screen against the server. A Session built on the activity supplies the access
 * token and agent id that serverStatus uses to read the agent's online status, and it lets one
 * test plant a bad token. The tests cover the header texts, the online switch, opening a case, the
 * map icon and an expired session.
 */
package com.app.locationtec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Activity.MainActivity;
import com.app.locationtec.Activity.TaskDetailsActivity;
import com.app.locationtec.ClicktoCall.APIClientNew;
import com.app.locationtec.ClicktoCall.APIInterface;
import com.app.locationtec.ClicktoCall.pojo.CaseDetailsByAgentResponse;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.Fragments.MapViewFragment;
import com.app.locationtec.Fragments.TasksFragment;
import com.github.angads25.toggle.widget.LabeledSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TasksFragmentTest {

    private MainActivity main;
    private Session session;

    @Before
    public void setUp() throws Exception {
        Device.logIn("ravi@locationtec.test", "ravi123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        session = new Session(main);
        // Every test relies on this non-empty counter text as the sign that the agent's cases have
        // arrived.
        Device.waitFor(() -> text(R.id.txtTaskCounter).length() > 0);
    }

    @Test
    public void showsTodayTheSwitchAndTheAgentsCases() throws Exception {
        // Formats the current day in the default locale, the same pattern the screen is expected
        // to use.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), text(R.id.txtDate));
        assertEquals("You Have 6 Tasks today", text(R.id.txtTaskCounter));
        assertEquals("Tasks List ( 6 Pending)", text(R.id.txtTaskCounter1));
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.taskView)).getAdapter().getItemCount());
        Device.settle(200);
        // The switch is read after a pause, since its state is expected to follow the status the
        // server reports; "active" means on.
        assertEquals("active".equals(serverStatus()), ((LabeledSwitch) main.findViewById(R.id.toggle)).isOn());
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void flippingTheSwitchChangesTheServersStatus() throws Exception {
        Device.settle(200);
        LabeledSwitch toggle = main.findViewById(R.id.toggle);
        // Two clicks leave the switch, and the server's status, where they began; expected is read
        // after each click and fixed so the lambda can capture it.
        for (int i = 0; i < 2; i++) {
            toggle.performClick();
            String expected = toggle.isOn() ? "active" : "inactive";
            Device.waitFor(() -> expected.equals(serverStatus()));
        }
    }

    @Test
    public void tappingACaseOpensItsDetails() throws Exception {
        // getChildAt(0) is the first laid-out row; its reference text is compared with the
        // applicationid of the case sent in the intent.
        View row = ((RecyclerView) main.findViewById(R.id.taskView)).getChildAt(0);
        String reference = ((TextView) row.findViewById(R.id.txtReferenceNumber)).getText().toString();
        row.findViewById(R.id.cardRow).performClick();
        Intent intent = Device.nextStarted();
        assertEquals(TaskDetailsActivity.class.getName(), intent.getComponent().getClassName());
        CaseDetailsByAgentResponse task = (CaseDetailsByAgentResponse) intent.getSerializableExtra("taskData");
        assertEquals("Reference Number : " + task.getApplicationid(), reference);
        assertEquals(task.getId(), intent.getStringExtra("Id"));
    }

    @Test
    public void mapIconOpensTheMap() throws Exception {
        main.findViewById(R.id.imgMap).performClick();
        Device.settle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MapViewFragment);
    }

    @Test
    public void anExpiredSessionAnsweredAfterTheListLeftItsScreenOpensNoLogin() throws Exception {
        // No login produced this token, so the call that getData makes is expected to be refused.
        session.setAccessToken("expired");
        Fragment tasks = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ((TasksFragment) tasks).getData();
        // commitNow removes the fragment at once, before the reply arrives; the test then expects
        // the session's username to be cleared yet no activity started.
        main.getSupportFragmentManager().beginTransaction().remove(tasks).commitNow();
        Device.waitFor(() -> session.getusername().isEmpty());
        assertNull(Device.nextStarted());
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String serverStatus() throws Exception {
        return APIClientNew.getClient().create(APIInterface.class)
                .getAgent("Bearer " + session.getAccessToken(), session.getID()).execute().body().agentOnlineStatus;
    }
}
