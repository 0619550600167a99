/*
 * An immutable width and height pair for a camera preview size.
 */
package com.jalvolia.zoom.sdk;

public final class PreviewSize {
    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
