// Stand-in for the marketing SDK (an ad and attribution service, which can't be had here): only what this project calls.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// Keeps and logs what is published; attribution answers organic, with the install's uuid.
public class MarketingSdk {
    private static final String TAG = "MarketingSdk";

    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final String apiToken;
    public final List<Event> publishedEvents = new ArrayList<>();

    MarketingSdk(Context context, LifecycleOwner lifecycleOwner, String apiToken) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.apiToken = apiToken;
    }

    public void publishEvent(Event event) {
        publishedEvents.add(event);
        Log.i(TAG, "published " + event);
    }

    public void attributeUser(AttributionListener listener) {
        listener.onFinished(new AttributionResponse(installUuid()));
    }

    private UUID installUuid() {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return UUID.fromString(uuid);
    }
}
