/*
 * Writes debug messages to logcat under the ZoomSDK tag; null prints as "null".
 */
package com.jalvolia.zoom.sdk;

import android.util.Log;

public final class DebugLogger {
    public static void log(String message) {
        Log.d("ZoomSDK", String.valueOf(message));
    }
}
