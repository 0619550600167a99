/*
 * Drives each part of the library as a host app would, under Robolectric, and prints each outcome.
 * It first makes the React Native module through its package and calls its promise-based methods,
 * each with a Promise from printing. Then it registers a front camera, starts a session activity,
 * fires the preview surface's callbacks by hand and idles the main looper so posted work runs.
 * Next it sends two ApiClient requests, waits on a latch while idling the looper, and prints what
 * the mock backend recorded. Last it installs a customization on ZoomSDK and styles a TextView
 * from it.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.jalvolia.zoom.sdk.ViewStyler;
import com.jalvolia.zoom.sdk.ZoomCustomization;
import com.jalvolia.zoom.sdk.ZoomSDK;
import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import com.sydelor.HostActivity;
import com.sydelor.JustDiceSdkModule;
import com.sydelor.JustDiceSdkPackage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;
import unnamed.MockBackend;

/**
 * The README's example: the host's part for each part of the library, under Robolectric, which
 * plays Android here. It prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Builds a Promise that prints each outcome under the call's name; a WritableNativeMap result
     * is converted with toHashMap first so its entries print rather than the map object itself.
     */
    static Promise printing(String call) {
        return new Promise() {
            @Override
            public void resolve(Object value) {
                Object shown = value instanceof WritableNativeMap ? ((WritableNativeMap) value).toHashMap() : value;
                System.out.println(call + ": resolved " + shown);
            }

            @Override
            public void reject(Throwable throwable) {
                System.out.println(call + ": rejected " + throwable);
            }
        };
    }

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();

        System.out.println("== React Native: JustDiceSdkPackage");
        ReactApplicationContext reactContext = new ReactApplicationContext(application);
        // Resumes a host activity on the context before the module is made, so the context reports
        // a current activity to the module's calls.
        reactContext.onHostResume(Robolectric.setupActivity(HostActivity.class));
        // The package returns a one-element list, so index 0 is the module.
        JustDiceSdkModule module = (JustDiceSdkModule) new JustDiceSdkPackage().createNativeModules(reactContext).get(0);
        System.out.println("module " + module.getName());
        module.init("api-token", printing("init"));
        module.publishEvent("std_session_app_open", "home", null, null, printing("publishEvent std_session_app_open"));
        module.publishUnitEvent("level_up", 12.5, "std_seconds", printing("publishUnitEvent level_up"));
        module.publishRichEvent("std_ad_video_completed", "rewarded", "level 3", null, 1.0, "std_count", printing("publishRichEvent std_ad_video_completed"));
        // Sends a name no other call here uses, with every optional argument null, to print how
        // the module answers it.
        module.publishEvent("std_unknown", null, null, null, printing("publishEvent std_unknown"));
        module.attributeUser(printing("attributeUser"));

        System.out.println("== Android: ZoomSessionActivity");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front-facing camera at id 1 before the activity starts, so the session has
        // one to open.
        ShadowCamera.addCameraInfo(1, front);
        ZoomSessionActivity session = Robolectric.setupActivity(ZoomSessionActivity.class);
        View preview = session.cameraPreview.getPreviewView();
        System.out.println("content view: " + preview.getClass().getName());
        // Robolectric never creates the surface itself, so each registered callback is told by
        // hand that the fake holder's surface exists.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs the work posted to the main looper; the camera state is read only after this.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("camera opened: " + (session.cameraPreview.mCamera != null) + ", id " + ShadowCamera.getLastOpenedCameraId());
        System.out.println("the session shows: " + ShadowToast.getTextOfLatestToast());

        System.out.println("== ApiClient to MockWebServer as https://api.service.example");
        MockBackend backend = new MockBackend();
        // HeadersLoader ends in onFailure without an ANDROID_ID, so one is stored first; it
        // returns as the X-Device-Id header.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        ApiClient apiClient = new ApiClient();
        // Each callback counts down once, on success or on failure, so the wait ends either way.
        CountDownLatch answered = new CountDownLatch(2);
        apiClient.sendUserEventsToBackend(application, "{\"event\":\"opened\"}", printingCallback("sendUserEventsToBackend", answered));
        apiClient.updateFCM(application, "token=fcm-1", printingCallback("updateFCM", answered));
        // HeadersLoader delivers its result in onPostExecute on the main looper, which here runs
        // posted work only when idled, so the wait polls every 10 ms and idles in between.
        while (!answered.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reads one recorded request for each of the two calls sent above.
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = backend.takeRequest();
            System.out.println("server got: " + request.getRequestLine() + " X-Device-Id=" + request.getHeader("X-Device-Id")
                    + " Content-Type=" + request.getHeader("Content-Type") + " body=" + request.getBody().readUtf8());
        }
        backend.server.shutdown();

        System.out.println("== ViewStyler with a customization on ZoomSDK");
        ZoomCustomization customization = new ZoomCustomization();
        customization.guidanceCustomization.backgroundColors = 0xFF1E3A5F;
        customization.guidanceCustomization.foregroundColor = android.R.color.white;
        // Installs the customization as ZoomSDK's current one before the view is styled.
        ZoomSDK.currentCustomization = customization;
        TextView text = new TextView(application);
        ViewStyler.applyGuidanceBackground(text);
        ViewStyler.applyForegroundColor(text);
        // %08X prints all 32 bits, alpha first, so 0xFF1E3A5F shows as FF1E3A5F.
        System.out.printf("background #%08X, text #%08X%n",
                ((ColorDrawable) text.getBackground()).getColor(), text.getCurrentTextColor());
    }

    /**
     * Builds a callback that prints the outcome under the call's name and counts the latch down on
     * both paths.
     */
    static ApiClient.Callback printingCallback(String call, CountDownLatch answered) {
        return new ApiClient.Callback() {
            @Override
            public void onSuccess() {
                System.out.println(call + ": onSuccess()");
                answered.countDown();
            }

            @Override
            public void onFailure(int code) {
                System.out.println(call + ": onFailure(" + code + ")");
                answered.countDown();
            }
        };
    }
}
