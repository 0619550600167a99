/*
 * Drives a device camera through the legacy android.hardware.Camera API. It opens the front or
 * back camera, turns and sizes the preview to match the display, shows it on a PreviewSurfaceView
 * and passes each preview frame on. The surface sets the lifecycle: surfaceCreated posts a task on
 * the handler that opens and configures the camera and then sets capturing, and surfaceDestroyed
 * releases the camera. The released flag, the camera and the handler are shared by these paths,
 * and startCamera and releaseCamera synchronize on the instance. Camera errors either restart the
 * camera or are shown on the activity.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CameraPreview extends CameraBase 
    implements Camera.ErrorCallback, Camera.PreviewCallback, 
        Camera.AutoFocusCallback, SurfaceHolder.Callback {
    /**
     * Mixed by decode into every character together with the character's index.
     */
    public static long stringKey = -8116843936615216727L;
    /**
     * Table that decode reads from; each decoded string is a slice of it that starts at an offset.
     */
    public static char[] encodedChars = {};

    /**
     * Runs the camera start-up posted from surfaceCreated; releaseCamera empties its queue and
     * sets it to null, so surfaceCreated creates a new one.
     */
    public Handler handler;
    /**
     * Set by releaseCamera so that startCamera will not reopen the camera and onPreviewFrame skips
     * the session path; surfaceDestroyed and the error restart set it back to false.
     */
    public boolean released = false;
    
    /**
     * Set in surfaceCreated and given to the camera as its preview display, so startCamera must
     * run after the surface exists.
     */
    public SurfaceHolder mSurfaceHolder;
    /**
     * Null while no camera is open; startCamera opens one only when this is null, and
     * releaseCamera sets it back to null.
     */
    public Camera mCamera = null;
    /**
     * Rotation of the camera image relative to the display, from 0 to 359 degrees, sent with each
     * frame to the processor.
     */
    public int frameRotation;
    public WeakReference<ZoomActivity> activityRef;
    public PreviewSurfaceView mPreviewView;
    
    public boolean capturing = false;

    public CameraPreview(Activity activity) {
        // The cast means the activity passed in must be a ZoomActivity, otherwise a
        // ClassCastException is thrown here.
        this.activityRef = new WeakReference<>((ZoomActivity) activity);
        this.handler = new Handler();
        this.mPreviewView = new PreviewSurfaceView(activity);
        // Registers for surface callbacks, so the camera opens only once the preview surface has
        // been created.
        this.mPreviewView.getHolder().addCallback(this);
    }

    // Decodes an obfuscated string from the shared character table.
    public static String decode(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output character is the table character XORed with index times stringKey and
            // with key, then cut to 16 bits by the casts.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Opens and configures the camera at most once per release cycle; it does nothing if released
     * is set, the activity is gone or a camera is already open. Any throwable, checked or not,
     * leaves through rethrow unchanged.
     */
    private synchronized void startCamera() {
        try {
            if (!this.released) {
                ZoomActivity zoomActivity = this.activityRef.get();
                if (zoomActivity != null && this.mCamera == null) {
                    CameraInfo cameraInfo = new CameraInfo();
                    this.mCamera = openCamera(cameraInfo);
                    this.mCamera.setErrorCallback(this);
                    int rotationDegrees = 0;
                    // Turns the display rotation constant into degrees; ROTATION_0 and any unknown
                    // value give 0.
                    int rotation = zoomActivity.getWindowManager().getDefaultDisplay().getRotation();
                    if (rotation != Surface.ROTATION_0) {
                        if (rotation == Surface.ROTATION_90) {
                            rotationDegrees = 90;
                        } else if (rotation == Surface.ROTATION_180) {
                            rotationDegrees = 180;
                        } else if (rotation == Surface.ROTATION_270) {
                            rotationDegrees = 270;
                        }
                    }
                    // Example: a front camera with orientation 270 on a display at 90 gives
                    // frameRotation (270+90)%360 = 0 and displayOrientation 0. A back camera with
                    // orientation 90 on a display at 0 gives (90-0+360)%360 = 90, where the +360
                    // keeps the result non-negative.
                    this.frameRotation = (cameraInfo.orientation + rotationDegrees) % 360;
                    int displayOrientation = (360 - this.frameRotation) % 360;
                    if (useBackCamera) {
                        displayOrientation = (cameraInfo.orientation - rotationDegrees + 360) % 360;
                    }
                    this.mCamera.setDisplayOrientation(displayOrientation);
                    Parameters parameters = this.mCamera.getParameters();
                    PreviewSize bestPreviewSize = getPreviewSize();
                    // At 90 or 270 degrees width and height trade places on screen. A 1920x1080
                    // preview then gives 1920/1080 ≈ 1.78, and otherwise 1080/1920 = 0.5625.
                    if (displayOrientation == 90 || displayOrientation == 270) {
                        previewAspectRatio = ((float) bestPreviewSize.width) / ((float) bestPreviewSize.height);
                    } else {
                        previewAspectRatio = ((float) bestPreviewSize.height) / ((float) bestPreviewSize.width);
                    }
                    if (useBackCamera) {
                        // Only the back camera gets a picture size, chosen to match the preview
                        // ratio.
                        Size pictureSize = chooseBestPictureSize(parameters, previewAspectRatio);
                        parameters.setPictureSize(pictureSize.width, pictureSize.height);
                    }
                    parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                    parameters.setPreviewFormat(ImageFormat.NV21);
                    parameters.setAutoExposureLock(false);
                    parameters.setAutoWhiteBalanceLock(false);
                    // The size and format are applied before the preview display is attached and
                    // the preview started, because the legacy API rejects a preview size change
                    // while previewing.
                    this.mCamera.setParameters(parameters);
                    this.mCamera.setPreviewDisplay(this.mSurfaceHolder);
                    this.mCamera.setPreviewCallback(this);
                    this.mCamera.startPreview();
                    // autoFocus is only valid while a preview runs, so it comes after
                    // startPreview.
                    this.mCamera.autoFocus(this);
                    // Height is passed before width, the reverse of the camera size order.
                    this.mPreviewView.setAspectRatio(bestPreviewSize.height, bestPreviewSize.width);
                    decode('\0', 0, 7).intern();
                    decode('\u4f52', 107, 38).intern();
                    decode('\ua292', 145, 1).intern();
                    // Focus modes are tried in order, with the first tried only for the back
                    // camera; if none is supported the mode stays as it was. Since these changes
                    // come after the earlier setParameters, they are applied by a second call
                    // below.
                    List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                    if (useBackCamera && supportedFocusModes.contains(decode('\u33cd', 52, 18).intern())) {
                        parameters.setFocusMode(decode('\u33cd', 52, 18).intern());
                    } else if (supportedFocusModes.contains(decode('\0', 146, 16).intern())) {
                        parameters.setFocusMode(decode('\0', 146, 16).intern());
                    } else if (supportedFocusModes.contains(decode('\0', 70, 4).intern())) {
                        parameters.setFocusMode(decode('\0', 70, 4).intern());
                    } else if (supportedFocusModes.contains(decode('\0', 162, 5).intern())) {
                        parameters.setFocusMode(decode('\0', 162, 5).intern());
                    }
                    this.mCamera.setParameters(parameters);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.mSurfaceHolder = surfaceHolder;
        if (this.handler == null) {
            this.handler = new Handler();
        }
        final CameraPreview cameraPreview = this;
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // capturing becomes true only if the camera started without an exception;
                    // failures are logged and shown on the activity.
                    CameraPreview.initCamera(cameraPreview);
                    CameraPreview.beginCapture(cameraPreview);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    DebugLogger.log(e.getMessage());
                    CameraPreview.reportError(cameraPreview, e.getMessage());
                }
            }
        });
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
        // releaseCamera leaves released true, so it is set back to false here to let a later
        // surfaceCreated start the camera again.
        this.released = false;
    }

    /**
     * Cancels focus and stops the preview, then detaches the frame callback before release.
     * mCamera is set to null in finally even if a step throws. Emptying the handler queue drops a
     * start task that has not run yet.
     */
    private synchronized void releaseCamera() {
        this.released = true;
        if (this.mCamera != null) {
            try {
                this.mCamera.cancelAutoFocus();
                this.mCamera.stopPreview();
                this.mCamera.setPreviewCallback(null);
                this.mCamera.release();
            } catch (Exception e) {
                decode('\0', 0, 7).intern();
                decode('\u4fd5', 20, 24).intern();
                DebugLogger.log(e.getMessage());
            } finally {
                decode('\0', 0, 7).intern();
                decode('\ue34c', 7, 13).intern();
                this.mCamera = null;
            }
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Sorts the list in place, largest first, and returns the largest size whose width/height
     * exactly equals aspectRatio as a float. Example: 1.5 matches 3000x2000 but not 2000x1500.
     * With no match it returns the largest size, and an empty list makes get(0) throw.
     */
    public static Size chooseBestPictureSize(Parameters parameters, float aspectRatio) {
        List<Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        // Largest area first.
        Collections.sort(supportedPictureSizes, new Comparator<Size>() {
            @Override
            public final int compare(Size first, Size second) {
                return (second.width * second.height) - (first.width * first.height);
            }
        });
        for (Size size : supportedPictureSizes) {
            if (((float) size.width) / ((float) size.height) == aspectRatio) {
                return size;
            }
        }
        return supportedPictureSizes.get(0);
    }

    /**
     * Fills cameraInfo as a side effect; startCamera reads its orientation. Front: it reads id 1,
     * falling back to the info of id 0 if that throws, and opens the camera only when it faces
     * front, else throws CameraException. Back: it opens id 0, or id 1 when reading id 0 fails.
     */
    public static Camera openCamera(CameraInfo cameraInfo) {
        try {
            int cameraId = 0;
            if (!useBackCamera) {
                try {
                    Camera.getCameraInfo(1, cameraInfo);
                    cameraId = 1;
                } catch (RuntimeException e) {
                    Camera.getCameraInfo(0, cameraInfo);
                }
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    return Camera.open(cameraId);
                }
                throw new CameraException(decode('\u25cb', 74, 33).intern());
            }
            try {
                Camera.getCameraInfo(0, cameraInfo);
            } catch (RuntimeException e) {
                cameraId = 1;
            }
            return Camera.open(cameraId);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    }

    @Override
    public final void onError(int error, Camera camera) {
        decode('\0', 0, 7).intern();
        decode('\0', 168, 28).intern();
        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
            try {
                releaseCamera();
                this.released = false;
                startCamera();
                decode('\0', 0, 7).intern();
                decode('\uf35b', 196, 20).intern();
            } catch (Exception e) {
                ErrorLogger.log(e);
                String message = e.getMessage();
                ZoomActivity zoomActivity = this.activityRef.get();
                if (zoomActivity != null) {
                    zoomActivity.showError(message);
                }
            }
            return;
        }
        try {
            throw new RuntimeException(decode('\u7abb', 216, 21).intern() + error);
        } catch (Exception e) {
            ErrorLogger.log(e);
            String message = decode('\0', 237, 20).intern();
            ZoomActivity zoomActivity = this.activityRef.get();
            if (zoomActivity != null) {
                zoomActivity.showError(message);
            }
        }
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        FrameProcessor frameProcessor = this.frameProcessorRef.get();
        ZoomSessionActivityImpl zoomSessionActivityImpl = (ZoomSessionActivity) this.activityRef.get();
        if (zoomSessionActivityImpl != null && useBackCamera && !this.released) {
            zoomSessionActivityImpl.handleFrame(data, camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height);
        } else if (frameProcessor != null && frameProcessor.isReady()) {
            PreviewSize previewSize = getPreviewSize();
            frameProcessor.processFrame(data, previewSize.width, previewSize.height, this.frameRotation, Boolean.FALSE);
        }
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void restartPreview() {
        if (this.mCamera != null && useBackCamera) {
            this.mCamera.stopPreview();
            this.mCamera.setPreviewCallback(this);
            this.mCamera.startPreview();
        }
    }

    @Override
    public final View getPreviewView() {
        return this.mPreviewView;
    }

    @Override
    public final void takePicture(PictureCallback pictureCallback) {
        if (this.capturing && this.mCamera != null) {
            this.mCamera.takePicture(null, null, pictureCallback);
        }
    }

    @Override
    public final void setFlashEnabled(boolean enabled) {
        Camera camera = this.mCamera;
        camera.stopPreview();
        Parameters parameters = camera.getParameters();
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        if (supportedFlashModes != null && supportedFlashModes.size() > 0) {
            if (enabled && supportedFlashModes.contains(decode('\0', 44, 5).intern())) {
                parameters.setFlashMode(decode('\0', 44, 5).intern());
            } else if (!enabled && supportedFlashModes.contains(decode('\u0458', 49, 3).intern())) {
                parameters.setFlashMode(decode('\u0458', 49, 3).intern());
            }
        }
        camera.setParameters(parameters);
        camera.startPreview();
    }

    @Override
    public final void clearAndRelease() {
        // The processor reference is cleared before release, so frames delivered later skip the
        // processor.
        this.frameProcessorRef.clear();
        releaseCamera();
    }

    /**
     * Opens its own camera briefly and sorts sizes largest first. It records the largest as
     * previewSizeKey. For the front camera it tries each minimum ratio from 1.7 down to 1.3,
     * keeping sizes with ratio up to 1.9 and width 640 to 1920, and stops at the first minimum
     * that keeps any. Example: 1920x1080 (≈1.78) passes at 1.7, while 1280x960 (≈1.33) passes only
     * at 1.3.
     */
    public static synchronized PreviewSize computePreviewSize() {
        float[] ratios = {1.7f, 1.6f, 1.5f, 1.4f, 1.3f};
        List<Size> arrayList = new ArrayList<>();
        Camera camera = openCamera(new CameraInfo());
        List<Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
        // Largest area first.
        Collections.sort(supportedPreviewSizes, new Comparator<Size>() {
            @Override
            public final int compare(Size first, Size second) {
                return (second.width * second.height) - (first.width * first.height);
            }
        });
        previewSizeKey = supportedPreviewSizes.get(0).width + decode('\0', 167, 1).intern() + supportedPreviewSizes.get(0).height;
        if (!useBackCamera) {
            for (float minRatio : ratios) {
                for (Size size : supportedPreviewSizes) {
                    float width = (float) size.width;
                    float ratio = width / ((float) size.height);
                    if (ratio >= minRatio && ratio <= 1.9f && width >= 640.0f && width <= 1920.0f) {
                        arrayList.add(size);
                    }
                }
                if (arrayList.size() > 0) {
                    break;
                }
            }
        } else {
            for (Size size : supportedPreviewSizes) {
                // Back camera: only sizes whose float ratio exactly equals targetAspectRatio are
                // kept.
                if (((float) size.width) / ((float) size.height) == targetAspectRatio) {
                    arrayList.add(size);
                }
            }
        }
        camera.stopPreview();
        camera.release();
        // With no match the largest supported size is used; in every case the first kept size, the
        // largest, is returned.
        if (arrayList.isEmpty()) {
            arrayList.add(supportedPreviewSizes.get(0));
        }
        return new PreviewSize(arrayList.get(0).width, arrayList.get(0).height);
    }

    public static float getPreviewAspectRatio() {
        PreviewSize previewSize = getPreviewSize();
        // Example: a 1920x1080 preview gives 1920/1080 ≈ 1.78.
        return ((float) previewSize.width) / ((float) previewSize.height);
    }

    @Override
    public final void focusOnTouch(MotionEvent motionEvent, ViewGroup viewGroup) {
        Camera camera = this.mCamera;
        if (camera != null) {
            Parameters parameters = camera.getParameters();
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            float width = (float) viewGroup.getWidth();
            float height = (float) viewGroup.getHeight();
            int left = toFocusCoordinate((int) ((x / width) * 2000.0f - 1000.0f));
            int top = toFocusCoordinate((int) ((y / height) * 2000.0f - 1000.0f));
            int right = left + 300;
            int bottom = top + 300;
            Rect rect = new Rect(left, top, right, bottom);
            if (parameters.getSupportedFocusModes().contains(decode('\u33cd', 52, 18).intern())) {
                parameters.setFocusMode(decode('\u33cd', 52, 18).intern());
            }
            parameters.setFocusMode(decode('\0', 70, 4).intern());
            List<Area> arrayList = new ArrayList<>();
            arrayList.add(new Area(rect, 800));
            parameters.setFocusAreas(arrayList);
            this.mCamera.setParameters(parameters);
            this.mCamera.autoFocus(this.autoFocusCallback);
        }
    }

    /**
     * Shifts the value by 150 so the 300-wide box is centred on the touch. If the box would pass
     * ±1000 it is pinned instead. Example: 900 gives 900+150 > 1000, so 700, a box ending at 1000.
     * -900 gives -850.
     */
    public static int toFocusCoordinate(int value) {
        if (Math.abs(value) + 150 > 1000) {
            if (value > 0) {
                return 700;
            }
            return -850;
        }
        return value - 150;
    }

    /**
     * Static entry point to the private startCamera, used by the task posted in surfaceCreated.
     */
    public static void initCamera(CameraPreview cameraPreview) {
        cameraPreview.startCamera();
    }

    public static void reportError(CameraPreview cameraPreview, String str) {
        ZoomActivity zoomActivity = cameraPreview.activityRef.get();
        if (zoomActivity != null) {
            zoomActivity.showError(str);
        }
    }

    /**
     * Always returns true.
     */
    public static boolean beginCapture(CameraPreview cameraPreview) {
        cameraPreview.capturing = true;
        return true;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so this unchecked cast lets the
        // original throwable pass unchanged. The return type lets callers write throw rethrow(...)
        // so the compiler sees the branch end.
        throw (T) thrown;
    }

    /**
     * Empty callback used by focusOnTouch; its focus result is not acted on.
     */
    public AutoFocusCallback autoFocusCallback = new AutoFocusCallback() {
        @Override
        public final void onAutoFocus(boolean success, Camera camera) {
        }
    };
}
