package unnamed;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands an answer to the ApiClient.Callback: a 2xx calls onSuccess (with the parsed body for a
 * JsonCallback), another status onFailure(status), an I/O failure onFailure(-1) and a body that
 * isn't JSON onFailure(-2). A null callback is skipped.
 */
public class ResponseCallback implements okhttp3.Callback {
    private static final String TAG = "ApiClient";

    private final ApiClient.Callback callback;
    private final String url;

    public ResponseCallback(ApiClient apiClient, ApiClient.Callback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(TAG, "Request to " + url + " failed", e);
        if (callback != null) {
            callback.onFailure(-1);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response answer = response) {
            if (!answer.isSuccessful()) {
                Log.e(TAG, "Request to " + url + " answered " + answer.code());
                if (callback != null) {
                    callback.onFailure(answer.code());
                }
            } else if (callback instanceof ApiClient.JsonCallback) {
                JSONObject json;
                try {
                    json = new JSONObject(answer.body().string());
                } catch (JSONException e) {
                    Log.e(TAG, "Request to " + url + " answered no JSON", e);
                    callback.onFailure(-2);
                    return;
                }
                ((ApiClient.JsonCallback) callback).onSuccess(json);
            } else if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
