package com.jalvolia.zoom.sdk;

import android.util.Log;

public final class DensityUtils {
    public static void log(String message) {
        Log.d("ZoomSDK", String.valueOf(message));
    }
}
