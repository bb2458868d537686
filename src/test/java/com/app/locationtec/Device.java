package com.app.locationtec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.locationtec.Activity.LoginActivity;
import com.app.locationtec.ClicktoCall.APIClientNew;
import com.app.locationtec.ClicktoCall.APIInterface;
import com.app.locationtec.Configuration.Session;
import com.app.locationtec.aws.S3Utils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import backend.BackendServer;
import device.MediaStoreProvider;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * The device's side of a run: the backend stand-in, the main looper that network replies land on,
 * starting the screens that the app asks for, and the cases as the backend keeps them.
 */
public final class Device {

    /** The case as the server keeps it, every field included. */
    interface RawCase {
        @GET("auth/case/{id}")
        Call<JsonObject> get(@Header("Authorization") String token, @Path("id") String id);
    }

    private static BackendServer backend;

    private Device() {
    }

    /** Starts the backend stand-in once on a free port and points the app's API and S3 settings at it. */
    public static synchronized BackendServer backend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty(APIClientNew.BASE_URL_SETTING, backend.url());
        System.setProperty(S3Utils.ENDPOINT_SETTING, backend.url().replaceAll("/$", ""));
        return backend;
    }

    /** Registers the device's media store stand-in, which the photo jobs need. */
    public static void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Turns GPS on and hands the location manager a fix at the place given. */
    public static void fix(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
    }

    /** Answers the camera that the activity opened: a photo written to its EXTRA_OUTPUT uri, RESULT_OK. */
    public static void answerCamera(Activity activity) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        try (OutputStream out = activity.getContentResolver().openOutputStream(
                (Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for a while, for replies that nothing waits on. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asked to start, or null; the system's permission dialogs are passed over. */
    public static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** The next activity the app asks to start, waited for. */
    public static Intent started() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The next activity the app asks to start, waited for; it must be the screen given, for the case given. */
    public static Intent started(Class<?> screen, String id) throws Exception {
        Intent next = started();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("Id"));
        return next;
    }

    /** Starts the screen that an intent names, as the device does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts a screen for a case, with the case's id as the app passes it. */
    public static <T extends Activity> T open(Class<T> screen, String id) throws ClassNotFoundException {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Id", id));
    }

    /** Logs an agent in through the login screen; fails unless the login opens the main screen. */
    public static void logIn(String email, String password) throws Exception {
        backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        nextStarted();
    }

    /** A list's row at a position, made and bound by the list's adapter as the list would. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Filters a list's adapter as a device does (Robolectric's Filter runs both halves on the caller's thread):
     * performFiltering on a worker thread, then publishResults on the main thread, which alone changes the rows.
     */
    public static void filter(RecyclerView.Adapter<?> adapter, String query, int rows) throws Exception {
        Filter filter = ((Filterable) adapter).getFilter();
        int shown = adapter.getItemCount();
        FutureTask<Object> worker = new FutureTask<>(() -> ReflectionHelpers.callInstanceMethod(filter, "performFiltering", from(CharSequence.class, query)));
        new Thread(worker).start();
        Object results = worker.get();
        assertEquals(shown, adapter.getItemCount());
        ReflectionHelpers.callInstanceMethod(filter, "publishResults", from(CharSequence.class, query), from(results.getClass(), results));
        assertEquals(rows, adapter.getItemCount());
    }

    /** The text that a screen shows, one view a line. */
    public static String describe(Activity activity) {
        StringBuilder text = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
        describe(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void describe(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (textView.getText().length() > 0 && textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                shown = "********";
            }
            if (shown != null && shown.length() > 0) {
                String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
                text.append("  ").append(id).append(shown.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), text);
            }
        }
    }

    // ---- the cases on the backend ----

    /** The case as the backend keeps it, read with the logged-in agent's token. */
    public static JsonObject record(String id) throws Exception {
        return APIClientNew.getClient().create(RawCase.class).get(token(), id).execute().body();
    }

    /** Saves answers on the case as the forms do: pairs of key and value. */
    public static void save(String id, String... answers) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < answers.length; i += 2) {
            body.addProperty(answers[i], answers[i + 1]);
        }
        assertTrue(APIClientNew.getClient().create(APIInterface.class).updateCaseResponse(token(), id, body).execute().isSuccessful());
    }

    /** The case holds each answer: pairs of key and value. */
    public static void assertAnswers(JsonObject record, String... answers) {
        for (int i = 0; i < answers.length; i += 2) {
            assertTrue(answers[i], record.has(answers[i]));
            assertEquals(answers[i], answers[i + 1], record.get(answers[i]).getAsString());
        }
    }

    /** The bytes at a URL, such as a file in the S3 stand-in. */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String token() {
        return "Bearer " + new Session(RuntimeEnvironment.getApplication()).getAccessToken();
    }
}
