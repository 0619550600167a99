/*
 * Converts between dp and pixels with the system display's density; at density 2.0, 10 dp is 20
 * px.
 */
package com.jalvolia.zoom.sdk;

import android.content.res.Resources;

public final class DisplayUnits {
    public static float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
