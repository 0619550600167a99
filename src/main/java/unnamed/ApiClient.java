/*
 * Sends POST requests to one backend with OkHttp, each only after HeadersLoader has produced the
 * request headers. Each public send method starts a HeadersLoader with the body's media type
 * string. Its listener then either builds the body and hands it to postRequest or reports failure
 * code -3 to the caller's Callback. postRequest parses the URL, pins certificates only under the
 * stated conditions and enqueues the call asynchronously. ResponseCallback then takes over the
 * response.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiClient {
    /**
     * Each send method passes the toString of its body's media type to HeadersLoader.execute, so
     * the header request names the same content type that the body will carry.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded");
    /**
     * Used only when loading headers for the picture upload; that body itself is built with
     * MultipartBody.FORM.
     */
    private static final MediaType multipartMediaType = MediaType.parse("multipart/form-data");

    /**
     * Builds a fresh OkHttpClient for every call, so pinning and timeouts never carry over between
     * requests; the call runs asynchronously and this method returns before any response arrives.
     */
    public final void postRequest(String url, Headers headers, RequestBody body, Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparsable URL ends the request silently: nothing is sent and the callback is never
        // invoked.
        if (httpUrl == null) {
            return;
        }

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Pin certificates only for requests to the own backend
        if (PinningConfig.shouldPin() && httpUrl.toString().startsWith("https://api.service.example")) {
            client.certificatePinner(PinningConfig.getCertificatePinner());
        }

        Request.Builder req = new Request.Builder()
                .url(httpUrl)
                .headers(headers);
        // With a null body no method is set, so the builder keeps OkHttp's default GET.
        if (body != null) {
            req = req.post(body);
        }

        // Both connect and read time out after 30 seconds; the outcome goes to ResponseCallback,
        // which gets this client, the caller's callback and the original URL string.
        client.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
                .newCall(req.build())
                .enqueue(new ResponseCallback(this, callback, url));
    }

    /**
     * Passes a null callback, and a header-loading failure is ignored, so the caller never learns
     * whether the pong was sent.
     */
    public void answerPing(Context context, String msg) {
        new HeadersLoader(context, new HeadersLoader.HeadersListener() {
            @Override
            public void onFinished(Headers headers) {
                RequestBody body = RequestBody.create(formMediaType, msg);
                postRequest("https://api.service.example/api/mobile-anon/pong", headers, body, null);
            }

            @Override
            public void onFailure() {

            }
        }).execute(formMediaType.toString());
    }

    public void sendDeviceParams(Context context, String json, Callback callback) {
        new HeadersLoader(context, new HeadersLoader.HeadersListener() {
            @Override
            public void onFinished(Headers headers) {
                RequestBody body = RequestBody.create(jsonMediaType, json);
                postRequest("https://api.service.example/api/mobile/user/device", headers, body, callback);
            }

            @Override
            public void onFailure() {
                // Code -3 marks a failure to load headers, reported before any HTTP request is
                // made; the later send methods use the same code.
                callback.onFailure(-3);
            }
        }).execute(jsonMediaType.toString());
    }

    public void sendLogToBackendAnonymous(Context context, String json, Callback callback) {
        new HeadersLoader(context, new HeadersLoader.HeadersListener() {
            @Override
            public void onFinished(Headers headers) {
                RequestBody body = RequestBody.create(jsonMediaType, json);
                // Discards the loaded headers and sends an empty set, though header loading must
                // still succeed before the log is posted.
                postRequest("https://api.service.example/api/mobile-anon/log", Headers.of(), body, callback);
            }

            @Override
            public void onFailure() {
                callback.onFailure(-3);
            }
        }).execute(jsonMediaType.toString());
    }

    public void sendSystemEventsToBackend(Context context, String json, Callback callback) {
        new HeadersLoader(context, new HeadersLoader.HeadersListener() {
            @Override
            public void onFinished(Headers headers) {
                RequestBody body = RequestBody.create(jsonMediaType, json);
                postRequest("https://api.service.example/api/mobile/log-system", headers, body, callback);
            }

            @Override
            public void onFailure() {
                callback.onFailure(-3);
            }
        }).execute(jsonMediaType.toString());
    }

    public void sendUserEventsToBackend(Context context, String json, Callback callback) {
        new HeadersLoader(context, new HeadersLoader.HeadersListener() {
            @Override
            public void onFinished(Headers headers) {
                RequestBody body = RequestBody.create(jsonMediaType, json);
                postRequest("https://api.service.example/api/mobile/log", headers, body, callback);
            }

            @Override
            public void onFailure() {
                callback.onFailure(-3);
            }
        }).execute(jsonMediaType.toString());
    }

    public void sendUserProfilePicture(Context context, File file, Callback callback) {
        new HeadersLoader(context, new HeadersLoader.HeadersListener() {
            @Override
            public void onFinished(Headers headers) {
                // The file is sent as the form part "image" with an image/jpeg body; the file is
                // read only when OkHttp writes the request.
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("image", "image/jpeg", RequestBody.create(MediaType.parse("image/jpeg"), file))
                        .build();

                postRequest("https://api.service.example/api/mobile/user", headers, body, callback);
            }

            @Override
            public void onFailure() {
                callback.onFailure(-3);
            }
        }).execute(multipartMediaType.toString());

    }

    public void updateFCM(Context context, String msg, Callback callback) {
        new HeadersLoader(context, new HeadersLoader.HeadersListener() {
            @Override
            public void onFinished(Headers headers) {
                RequestBody body = RequestBody.create(formMediaType, msg);
                postRequest("https://api.service.example/api/mobile/user/device/fcm", headers, body, callback);
            }

            @Override
            public void onFailure() {
                callback.onFailure(-3);
            }
        }).execute(formMediaType.toString());
    }

    /**
     * Both methods are no-ops by default, so callers override only the outcomes they care about.
     */
    public static class Callback {
        public void onSuccess() {

        }

        public void onFailure(int code) {

        }
    }

    /**
     * Adds an onSuccess overload that takes the parsed JSON object; the no-argument onSuccess and
     * onFailure from Callback remain available.
     */
    public static class JsonCallback extends Callback {
        public void onSuccess(JSONObject json) {

        }
    }

}
