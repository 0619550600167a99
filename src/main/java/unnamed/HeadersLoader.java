package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import okhttp3.Headers;

/**
 * Builds the request headers in the background: the Content-Type it is run with and the install's
 * device id. Without a device id it ends in onFailure().
 */
public class HeadersLoader extends AsyncTask<String, Void, Headers> {
    public interface HeadersListener {
        void onFinished(Headers headers);

        void onFailure();
    }

    private final Context context;
    private final HeadersListener listener;

    public HeadersLoader(Context context, HeadersListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Headers doInBackground(String... contentType) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            return null;
        }
        return new Headers.Builder()
                .add("Content-Type", contentType[0])
                .add("X-Device-Id", deviceId)
                .build();
    }

    @Override
    protected void onPostExecute(Headers headers) {
        if (headers == null) {
            listener.onFailure();
        } else {
            listener.onFinished(headers);
        }
    }
}
