package com.jalvolia.zoom.sdk;

import android.hardware.Camera.PictureCallback;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class CameraBase {
    public static boolean useBackCamera = false;
    public static float previewAspectRatio;
    public static String previewSizeKey;
    // The exact width/height ratio that computePreviewSize asks of sizes when useBackCamera is set.
    public static float targetAspectRatio = 16.0f / 9.0f;
    public static PreviewSize previewSize;

    // The SDK's caller hands in its processor here.
    public WeakReference<FrameProcessor> frameProcessorRef = new WeakReference<>(null);

    // Computed once through CameraPreview.computePreviewSize() and kept.
    public static synchronized PreviewSize getPreviewSize() {
        if (previewSize == null) {
            previewSize = CameraPreview.computePreviewSize();
        }
        return previewSize;
    }

    public abstract void onStop();

    public abstract void onPause();

    public abstract void restartPreview();

    public abstract View getPreviewView();

    public abstract void takePicture(PictureCallback pictureCallback);

    public abstract void setFlashEnabled(boolean enabled);

    public abstract void clearAndRelease();

    public abstract void focusOnTouch(MotionEvent motionEvent, ViewGroup viewGroup);
}
