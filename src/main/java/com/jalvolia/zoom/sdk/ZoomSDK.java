/*
 * Holds process-wide styling state: the current customization starts as defaults, and the
 * alternate one counts as active only while it is non-null.
 */
package com.jalvolia.zoom.sdk;

// The SDK's caller sets these.
public final class ZoomSDK {
    public static ZoomCustomization currentCustomization = new ZoomCustomization();
    public static ZoomCustomization alternateCustomization = null;
    public static boolean forceDefaultBackground = false;

    public static boolean isAlternateCustomizationActive() {
        return alternateCustomization != null;
    }
}
