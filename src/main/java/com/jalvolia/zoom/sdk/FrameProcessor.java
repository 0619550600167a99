package com.jalvolia.zoom.sdk;

// Implemented by the SDK's caller, which hands it in through CameraBase.frameProcessorRef.
public interface FrameProcessor {
    boolean isReady();

    void processFrame(byte[] data, int width, int height, int rotation, Boolean flag);
}
