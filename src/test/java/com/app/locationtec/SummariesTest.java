package com.app.locationtec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.app.locationtec.Activity.AgriCaseBvSummary;
import com.app.locationtec.Activity.AgriCaseRvSummary;
import com.app.locationtec.Activity.CreditCardRvSummary;
import com.app.locationtec.Activity.MainActivity;
import com.app.locationtec.ClicktoCall.APIClientNew;
import com.app.locationtec.ClicktoCall.APIInterface;
import com.app.locationtec.Configuration.Session;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SummariesTest {

    /** The case as the server keeps it, every field included. */
    interface RawCase {
        @GET("auth/case/{id}")
        Call<JsonObject> get(@Header("Authorization") String token, @Path("id") String id);
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.logIn("ravi@locationtec.test", "ravi123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
    }

    @Test
    public void creditCardRvSummaryShowsTheAnswersAndSubmits() throws Exception {
        save("case-001", "qpersonstability", "2-3 Year", "qpersonrelationship", "Self", "qcpvstatus", "Positive");
        Activity summary = open(CreditCardRvSummary.class, "case-001");
        Device.waitFor(() -> text(summary, R.id.txtStability).equals("2-3 Year"));
        assertEquals("Self", text(summary, R.id.txtRelationship));
        assertEquals("Positive", text(summary, R.id.txtCPVStatus));
        submitMarksCompleted(summary, "case-001");
    }

    @Test
    public void agriCaseRvSummaryShowsTheAnswersAndSubmits() throws Exception {
        save("case-005", "qpersonstability", "> 4 Year", "qcroptype", "Wheat", "qpersonmet", "Ramesh");
        Activity summary = open(AgriCaseRvSummary.class, "case-005");
        Device.waitFor(() -> text(summary, R.id.txtStability).equals("> 4 Year"));
        assertEquals("Wheat", text(summary, R.id.txtCropType));
        assertEquals("Ramesh", text(summary, R.id.txtPersonName));
        submitMarksCompleted(summary, "case-005");
    }

    @Test
    public void agriCaseBvSummaryShowsTheAnswersAndSubmits() throws Exception {
        save("case-006", "qpersonmetdesignation", "Manager", "qpersondesignation", "Clerk", "qstocks", "Seen");
        Activity summary = open(AgriCaseBvSummary.class, "case-006");
        Device.waitFor(() -> text(summary, R.id.txtPersonMetDesignation).equals("Manager"));
        assertEquals("Seen", text(summary, R.id.txtStocks));
        submitMarksCompleted(summary, "case-006");
    }

    @Test
    public void withGpsOffEachSummaryAsksForItAndItsButtonLeaves() throws Exception {
        gps(false);
        for (Class<? extends Activity> type : Arrays.asList(
                CreditCardRvSummary.class, AgriCaseRvSummary.class, AgriCaseBvSummary.class)) {
            Activity summary = open(type, "case-001");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(type.getSimpleName(), dialog instanceof SweetAlertDialog && dialog.isShowing());
            assertEquals("Please Enable GPS to continue!", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
            dialog.findViewById(R.id.confirm_button).performClick();
            assertTrue(type.getSimpleName(), summary.isFinishing());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void gps(boolean on) {
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private Activity open(Class<? extends Activity> type, String id) {
        return Robolectric.buildActivity(type, new Intent(context, type).putExtra("Id", id)).setup().get();
    }

    /** Saves answers on the case as the forms do. */
    private void save(String id, String... answers) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < answers.length; i += 2) {
            body.addProperty(answers[i], answers[i + 1]);
        }
        assertTrue(APIClientNew.getClient().create(APIInterface.class)
                .updateCaseResponse(token(), id, body).execute().isSuccessful());
    }

    private void submitMarksCompleted(Activity summary, String id) throws Exception {
        summary.findViewById(R.id.btnSubmit).performClick();
        Intent[] next = new Intent[1];
        Device.waitFor(() -> (next[0] = Device.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        JsonObject record = APIClientNew.getClient().create(RawCase.class).get(token(), id).execute().body();
        assertEquals("Completed", record.get("status").getAsString());
        assertTrue(record.get("submittedat").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z"));
        assertTrue(record.get("tattime").getAsString().matches("\\d\\d:\\d\\d"));
        assertTrue(record.get("timestamp").getAsString().matches("\\d\\d/\\d\\d/\\d{4} , \\d\\d:\\d\\d"));
    }

    private String token() {
        return "Bearer " + new Session(context).getAccessToken();
    }
}
