package com.jalvolia.zoom.sdk;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
    // The system display's long side over its short side.
    public static float getAspectRatio() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return ((float) Math.max(metrics.widthPixels, metrics.heightPixels)) / ((float) Math.min(metrics.widthPixels, metrics.heightPixels));
    }
}
