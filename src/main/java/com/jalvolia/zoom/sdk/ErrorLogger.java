/*
 * Logs a throwable with its message at error level under ZoomSDK.
 */
package com.jalvolia.zoom.sdk;

import android.util.Log;

public final class ErrorLogger {
    public static void log(Throwable thrown) {
        Log.e("ZoomSDK", String.valueOf(thrown.getMessage()), thrown);
    }
}
