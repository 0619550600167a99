/*
 * An immutable width and height pair, used for the feedback bar's size.
 */
package com.jalvolia.zoom.sdk;

public final class ZoomSize {
    public final int width;
    public final int height;

    public ZoomSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
