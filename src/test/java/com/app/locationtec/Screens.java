package com.app.locationtec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Activity.TaskDetailsActivity;
import com.app.locationtec.Configuration.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Pattern;

/** What an agent does on the app's screens, a case's forms above all: open, type, pick, press, read back, take photos. */
public final class Screens {

    private Screens() {
    }

    // ---- opening ----

    /** Opens a case's details as a row tap does, waits for them, and starts the case's form from the Start button. */
    public static Activity openFromDetails(String id, Class<? extends Activity> form) throws Exception {
        TaskDetailsActivity details = Device.open(TaskDetailsActivity.class, id);
        Device.waitFor(() -> text(details, R.id.txtProduct).length() > 0);
        details.findViewById(R.id.btnStart).performClick();
        Intent intent = Device.started(form, id);
        assertNotNull("declared in the manifest", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return Device.start(intent);
    }

    // ---- answering ----

    /** Types into an EditText. */
    public static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Picks a Spinner's item by its text and lets the selection land; fails if the Spinner has no such item. */
    public static void pick(Activity form, int id, String value) {
        Spinner spinner = form.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(value);
    }

    /** Presses a button and waits for the step card it leads to. */
    public static void press(Activity form, int button, int card) throws Exception {
        form.findViewById(button).performClick();
        Device.waitFor(() -> form.findViewById(card).isShown());
    }

    /** Next is refused on the same step: the field shows the message as its error, or a toast says it (field 0). */
    public static void refused(Activity form, int field, String message) throws Exception {
        int step = shownCard(form);
        ShadowToast.reset();
        form.findViewById(R.id.btnNext).performClick();
        Device.settle(200);
        assertEquals(message, field == 0 ? ShadowToast.getTextOfLatestToast() : String.valueOf(((EditText) form.findViewById(field)).getError()));
        assertEquals(step, shownCard(form));
    }

    /** Next is refused on the same step when the server refuses the answers, as it does for an expired session. */
    public static void refusedByServer(Activity form) throws Exception {
        Session session = new Session(RuntimeEnvironment.getApplication());
        String token = session.getAccessToken();
        session.setAccessToken("expired");
        refused(form, 0, "Details Not Saved");
        session.setAccessToken(token);
    }

    // ---- reading back ----

    /** The text of a TextView on a screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a TextView in a list's row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The id of the step card that the form shows, or NO_ID. */
    public static int shownCard(Activity form) {
        ViewGroup cards = (ViewGroup) form.findViewById(R.id.btnNext).getParent();
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i) instanceof CardView && cards.getChildAt(i).isShown()) {
                return cards.getChildAt(i).getId();
            }
        }
        return View.NO_ID;
    }

    /** Each view shows its value: an EditText's text, a Spinner's item, a CheckBox's "true" or "false". */
    public static void assertShows(Activity form, Object... idsAndValues) {
        for (int i = 0; i < idsAndValues.length; i += 2) {
            View view = form.findViewById((Integer) idsAndValues[i]);
            String shown = view instanceof Spinner ? String.valueOf(((Spinner) view).getSelectedItem())
                    : view instanceof CheckBox ? String.valueOf(((CheckBox) view).isChecked()) : ((EditText) view).getText().toString();
            assertEquals(view.getResources().getResourceEntryName(view.getId()), idsAndValues[i + 1], shown);
        }
    }

    /** The screen's window is secure: kept out of screenshots and recordings. */
    public static void assertSecure(Activity screen) {
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    /** The colour a button is tinted with, as the forms mark a chosen answer. */
    public static int tint(Activity form, int button) {
        return form.findViewById(button).getBackgroundTintList().getDefaultColor();
    }

    /** A colour of the app's resources. */
    public static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    // ---- photos ----

    /** Presses the camera icon and chooses the camera in the dialog that asks where the photo comes from. */
    public static void chooseCamera(Activity form) {
        form.findViewById(R.id.imgCamera).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /** Waits until the form's photo list shows one loaded photo, and gives the list. */
    public static RecyclerView photoListed(Activity form) throws Exception {
        RecyclerView list = form.findViewById(R.id.imgView);
        Device.waitFor(() -> list.getChildCount() == 1 && ((ImageView) list.getChildAt(0).findViewById(R.id.imgView)).getDrawable() != null);
        return list;
    }

    /** Takes a photo through the camera, with the camera allowed, and waits until it is listed. */
    public static void takePhoto(Activity form) throws Exception {
        chooseCamera(form);
        Device.answerCamera(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Device.nextStarted().getAction());
        photoListed(form);
    }

    /** The close icon takes the one listed photo off, and the photo step asks for one again. */
    public static void removePhoto(Activity form) throws Exception {
        RecyclerView list = form.findViewById(R.id.imgView);
        list.getChildAt(0).findViewById(R.id.imgClose).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        refused(form, 0, "Upload Photo");
    }

    /** The photo's stamp says when it was taken and the place of the fix. */
    public static void assertStamp(Activity form, String place) {
        String stamp = text(form, R.id.edit);
        assertTrue(stamp, stamp.matches("\\d\\d-\\w{3}-\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M\nLocation : " + Pattern.quote(place)));
    }

    /** The case's one photo, from the S3 stand-in: kept without the share URL's query, the display's size (not the camera's). */
    public static Bitmap sentPhoto(Activity form, JsonObject record) throws Exception {
        JsonArray photos = record.getAsJsonArray("photos");
        assertEquals(1, photos.size());
        String url = photos.get(0).getAsString();
        assertTrue(url, url.startsWith(Device.backend().url() + "locationtec/") && !url.contains("?"));
        byte[] bytes = Device.fetch(url);
        Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Display display = form.getWindowManager().getDefaultDisplay();
        assertEquals(display.getWidth() + "x" + display.getHeight(), photo.getWidth() + "x" + photo.getHeight());
        return photo;
    }
}
