/*
 * An unchecked exception that carries only a message.
 */
package com.jalvolia.zoom.sdk;

public class CameraException extends RuntimeException {
    public CameraException(String message) {
        super(message);
    }
}
