// Stand-in for the marketing SDK (an ad and attribution service, which can't be had here): only what this project calls.
package unnamed;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public class MarketingSdkBuilder {
    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    private final String apiToken;

    public MarketingSdkBuilder(Context context, LifecycleOwner lifecycleOwner, String apiToken) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.apiToken = apiToken;
    }

    public MarketingSdk build() {
        return new MarketingSdk(context, lifecycleOwner, apiToken);
    }
}
