/*
 * Uploads files through S3Uploader and checks both callbacks. A random file of 300,000 bytes
 * reports Success and can be fetched back through the share URL from S3Utils, with or without its
 * query string. An endpoint with nothing listening ends in the error callback instead. The
 * listener reports into the outcome array, which the tests poll.
 */
package com.app.locationtec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.locationtec.aws.S3Uploader;
import com.app.locationtec.aws.S3Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class S3UploaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Index 0 receives the success response and index 1 the error response. JUnit creates a new
     * instance for each test, so every test starts with both slots null.
     */
    private final String[] outcome = new String[2];

    @Test
    public void uploadLandsAndTheShareUrlGivesTheBytesBack() throws Exception {
        Device.backend();
        byte[] bytes = new byte[300_000];
        // The fixed seed gives the same bytes on every run, and the nanoTime file name keeps runs
        // from sharing a key.
        new Random(5).nextBytes(bytes);
        File file = new File(context.getFilesDir(), "photo-" + System.nanoTime() + ".webp");
        Files.write(file.toPath(), bytes);

        upload(file.getPath());
        Device.waitFor(() -> outcome[0] != null);
        assertEquals("Success", outcome[0]);

        String url = S3Utils.generates3ShareUrl(context, file.getPath());
        // The share URL must be the backend URL, then locationtec/ and the file name as the key,
        // then a query string.
        assertTrue(url, url.startsWith(Device.backend().url() + "locationtec/" + file.getName() + "?"));
        assertArrayEquals(bytes, Device.fetch(url));
        // The bytes must still come back when the query is dropped from the URL.
        assertArrayEquals(bytes, Device.fetch(url.split("\\?")[0]));
    }

    @Test
    public void unreachableEndpointReportsAnError() throws Exception {
        Device.backend();
        // Port 1 on the loopback address serves as an endpoint with nothing to accept the
        // connection.
        System.setProperty(S3Utils.ENDPOINT_SETTING, "http://127.0.0.1:1");
        try {
            File file = new File(context.getFilesDir(), "sign.png");
            Files.write(file.toPath(), new byte[] {1, 2, 3});
            upload(file.getPath());
            Device.waitFor(() -> outcome[1] != null);
            // Only the error callback fires, so the success slot stays null.
            assertNull(outcome[0]);
        } finally {
            // Placed in finally so that Device.backend() runs again even when an assertion fails.
            Device.backend();
        }
    }

    private void upload(String path) {
        S3Uploader uploader = new S3Uploader(context);
        // initUpload is called before the listener is set, and both tests read the result only
        // through outcome.
        uploader.initUpload(path);
        uploader.setOns3UploadDone(new S3Uploader.S3UploadInterface() {
            @Override
            public void onUploadSuccess(String response) {
                outcome[0] = response;
            }

            @Override
            public void onUploadError(String response) {
                outcome[1] = response;
            }
        });
    }
}
