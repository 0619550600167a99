/*
 * The hook through which a session receives raw preview frames with their size.
 */
package com.jalvolia.zoom.sdk;

public interface ZoomSessionActivityImpl {
    void handleFrame(byte[] data, int width, int height);
}
