/*
 * Checks ApiClient's request helpers against a MockWebServer, reached through a MockBackend whose
 * server, answer and recorded requests the tests use. The device id comes from the Android secure
 * ANDROID_ID setting and is sent as X-Device-Id; when it is missing, the helpers fail with -3
 * before sending anything. Callbacks push strings into a blocking queue, which result() drains
 * while running the main looper. The failure codes seen here are -1 for a pin mismatch, -2 for a
 * body that is not JSON, -3 for a missing device id, and otherwise the HTTP status.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final ApiClient apiClient = new ApiClient();
    /**
     * Callbacks may arrive on another thread, so results pass through a thread-safe queue; each
     * callback adds one string.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private Context context;
    private MockBackend backend;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        backend = new MockBackend();
        server = backend.server;
        context = RuntimeEnvironment.getApplication();
        // Each helper that sends a device id sends this value as X-Device-Id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() throws Exception {
        // Pins are static, so they are cleared after each test to keep one test's pins out of the
        // next.
        PinningConfig.pins = new String[0];
        server.shutdown();
    }

    /**
     * Maps success to "success" and a failure to "failure" plus its code, so one string comparison
     * checks either outcome.
     */
    private ApiClient.Callback callback() {
        return new ApiClient.Callback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure(int code) {
                results.add("failure " + code);
            }
        };
    }

    private ApiClient.JsonCallback jsonCallback() {
        return new ApiClient.JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                results.add("json " + json);
            }

            @Override
            public void onFailure(int code) {
                results.add("failure " + code);
            }
        };
    }

    // Runs the main looper, where the headers loader ends, until a callback reports.
    private String result() throws InterruptedException {
        // Idling runs posted main-thread work before each poll; 1000 polls of up to 10 ms bound
        // the wait to roughly ten seconds.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("no callback");
    }

    /**
     * Requests are checked one at a time in the order they were sent: wait for the success
     * callback, then take the next recorded request. A null deviceId expects no X-Device-Id
     * header.
     */
    private void checkSent(String path, String contentType, String body, String deviceId) throws InterruptedException {
        assertEquals("success", result());
        RecordedRequest request = backend.takeRequest();
        assertEquals("POST " + path + " HTTP/1.1", request.getRequestLine());
        assertEquals(contentType, request.getHeader("Content-Type"));
        assertEquals(body, request.getBody().readUtf8());
        assertEquals(deviceId, request.getHeader("X-Device-Id"));
    }

    @Test
    public void helpersSendTheirBodiesAndHeadersToTheirPaths() throws Exception {
        String json = "application/json; charset=utf-8";
        apiClient.sendDeviceParams(context, "{\"model\":1}", callback());
        checkSent("/api/mobile/user/device", json, "{\"model\":1}", "device-1");
        apiClient.sendLogToBackendAnonymous(context, "{\"log\":1}", callback());
        // The anonymous log path sends no device id.
        checkSent("/api/mobile-anon/log", json, "{\"log\":1}", null);
        apiClient.sendSystemEventsToBackend(context, "{\"system\":1}", callback());
        checkSent("/api/mobile/log-system", json, "{\"system\":1}", "device-1");
        apiClient.sendUserEventsToBackend(context, "{\"user\":1}", callback());
        checkSent("/api/mobile/log", json, "{\"user\":1}", "device-1");
        apiClient.updateFCM(context, "token=abc", callback());
        // updateFCM sends its body form-encoded, unlike the JSON helpers above.
        checkSent("/api/mobile/user/device/fcm", "application/x-www-form-urlencoded; charset=utf-8", "token=abc", "device-1");

        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        apiClient.sendUserProfilePicture(context, picture, callback());
        assertEquals("success", result());
        RecordedRequest upload = backend.takeRequest();
        assertEquals("POST /api/mobile/user HTTP/1.1", upload.getRequestLine());
        // The picture goes as a multipart form, with the file's bytes in a part named image.
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        String form = upload.getBody().readUtf8();
        assertTrue(form.contains("name=\"image\""));
        assertTrue(form.contains("jpeg bytes"));
        assertEquals("device-1", upload.getHeader("X-Device-Id"));

        apiClient.answerPing(context, "ping=1");
        // answerPing takes no callback, so the loop watches the server's request count instead,
        // for at most 100 rounds of 10 ms.
        for (int i = 0; i < 100 && server.getRequestCount() < 14; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RecordedRequest pong = backend.takeRequest();
        assertEquals("POST /api/mobile-anon/pong HTTP/1.1", pong.getRequestLine());
        assertEquals("ping=1", pong.getBody().readUtf8());
    }

    @Test
    public void withoutDeviceIdHelpersReportMinus3AndSendNothing() throws Exception {
        // Clearing ANDROID_ID leaves the helpers with no device id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        apiClient.sendUserEventsToBackend(context, "{}", callback());
        assertEquals("failure -3", result());
        // Nothing reached the server, so the device id is checked before any request is made.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void postRequestReportsStatusJsonAndMethod() throws Exception {
        String url = "https://api.service.example/api/mobile/user";
        // The URL names an outside host, yet the requests are later taken from the backend's
        // server.
        RequestBody body = RequestBody.create(ApiClient.jsonMediaType, "{}");
        apiClient.postRequest(url, Headers.of(), body, jsonCallback());
        assertEquals("json {\"ok\":true}", result());

        backend.answer = new MockResponse().setBody("not json");
        apiClient.postRequest(url, Headers.of(), body, jsonCallback());
        // A body that is not JSON gives -2 to a JsonCallback.
        assertEquals("failure -2", result());

        backend.answer = new MockResponse().setResponseCode(500);
        apiClient.postRequest(url, Headers.of(), body, callback());
        // A 500 status is reported as its own code, and the answer stays 500 for the next call
        // too.
        assertEquals("failure 500", result());

        // A null body turns the request into a GET, and the given headers are still sent.
        apiClient.postRequest(url, Headers.of("X-Token", "t"), null, callback());
        assertEquals("failure 500", result());
        // The three earlier POSTs are taken first to reach the GET.
        for (int i = 0; i < 3; i++) {
            backend.takeRequest();
        }
        RecordedRequest get = backend.takeRequest();
        assertEquals("GET /api/mobile/user HTTP/1.1", get.getRequestLine());
        assertEquals("t", get.getHeader("X-Token"));
        assertEquals(0, get.getBodySize());
    }

    @Test
    public void pinnedBackendAcceptsOnlyItsPin() throws Exception {
        String url = "https://api.service.example/api/mobile/log";
        // The pin is computed from the backend's own certificate, so the pinned connection
        // succeeds.
        PinningConfig.pins = new String[] {CertificatePinner.pin(MockBackend.certificate.certificate())};
        apiClient.postRequest(url, Headers.of(), null, callback());
        assertEquals("success", result());

        PinningConfig.pins = new String[] {"sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="};
        apiClient.postRequest(url, Headers.of(), null, callback());
        // With a different pin configured, the connection is refused and the callback gets -1.
        assertEquals("failure -1", result());
    }
}
