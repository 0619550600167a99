package com.jalvolia.zoom.sdk;

import android.os.Bundle;

public class ZoomSessionActivity extends ZoomActivity implements ZoomSessionActivityImpl {
    public CameraPreview cameraPreview;
    public byte[] frameData;
    public int frameWidth;
    public int frameHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.cameraPreview = new CameraPreview(this);
        setContentView(this.cameraPreview.getPreviewView());
    }

    // Keeps the newest frame; the scan engine that would read it is not part of this project.
    @Override
    public void handleFrame(byte[] data, int width, int height) {
        this.frameData = data;
        this.frameWidth = width;
        this.frameHeight = height;
    }
}
