/*
 * Checks CameraPreview under Robolectric: which camera it opens when its surface appears, where
 * preview frames go, when pictures and preview restarts happen, how release stops later opens, and
 * its picture-size and focus helpers. Each test starts from a fresh session activity with a back
 * camera at id 0 mounted at 90 degrees and a front one at id 1 at 270.
 */
package com.jalvolia.zoom.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {
    private ZoomSessionActivity activity;
    private CameraPreview preview;

    @Before
    public void setUp() {
        // These statics outlive a test, so each one resets them; a null previewSize makes
        // getPreviewSize compute it again.
        CameraBase.useBackCamera = false;
        CameraBase.previewSize = null;
        CameraInfo back = new CameraInfo();
        back.facing = CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        CameraInfo front = new CameraInfo();
        front.facing = CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // setupActivity runs onCreate, which builds the CameraPreview and sets its view as the
        // content.
        activity = Robolectric.setupActivity(ZoomSessionActivity.class);
        preview = activity.cameraPreview;
    }

    @Test
    public void sessionShowsPreviewOpensFrontCameraOnSurfaceAndReleasesItWithSurface() {
        // The preview view is the content root's first child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(preview.getPreviewView(), content.getChildAt(0));

        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) preview.getPreviewView()).getFakeSurfaceHolder();
        // Robolectric creates no surface, so the callbacks are fired by hand.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is read only after the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = preview.mCamera;
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertSame(holder, preview.mSurfaceHolder);
        assertEquals(270, preview.frameRotation);
        // The display orientation 90 is 360 minus the front sensor's 270, while frames keep the
        // sensor's 270 as their rotation.
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        try {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceDestroyed(holder);
            }
        } catch (RuntimeException hiddenStrings) {
            // Past the release, releaseCamera logs through the hidden strings, which fail.
        }
        // Checked after the catch: the release itself finished even though the callback threw.
        assertTrue(preview.released);
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void framesGoToSessionWhenUseBackCameraElseToReadyProcessor() {
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(640, 480);
        // This 640x480 preview size is what the back-camera path reports with each frame.
        camera.setParameters(parameters);
        List<Object[]> processed = new ArrayList<>();
        // A one-element array, so the anonymous processor reads a flag the test flips later.
        boolean[] ready = {false};
        FrameProcessor processor = new FrameProcessor() {
            @Override
            public boolean isReady() {
                return ready[0];
            }

            @Override
            public void processFrame(byte[] data, int width, int height, int rotation, Boolean flag) {
                processed.add(new Object[] {data, width, height, rotation, flag});
            }
        };
        // The local processor variable keeps the weak reference from being cleared during the
        // test.
        preview.frameProcessorRef = new WeakReference<>(processor);

        byte[] first = {1};
        CameraBase.useBackCamera = true;
        // With useBackCamera set, the frame skips the processor and goes to the session with the
        // camera's preview size.
        preview.onPreviewFrame(first, camera);
        assertSame(first, activity.frameData);
        assertEquals(640, activity.frameWidth);
        assertEquals(480, activity.frameHeight);

        CameraBase.useBackCamera = false;
        // On the other path, frames reach the processor only when it is ready and carry the static
        // previewSize, 1280x720 here, not the camera's 640x480.
        CameraBase.previewSize = new PreviewSize(1280, 720);
        preview.frameRotation = 90;
        preview.onPreviewFrame(new byte[] {2}, camera);
        assertTrue(processed.isEmpty());

        byte[] second = {3};
        ready[0] = true;
        preview.onPreviewFrame(second, camera);
        // The processor path leaves the session's stored frame unchanged.
        assertSame(first, activity.frameData);
        // On this path the last argument is Boolean.FALSE.
        assertArrayEquals(new Object[] {second, 1280, 720, 90, Boolean.FALSE}, processed.get(0));
    }

    @Test
    public void surfaceMadeAgainAfterAnEarlyDestructionOpensTheCamera() {
        SurfaceHolder holder = shadowOf((SurfaceView) preview.getPreviewView()).getFakeSurfaceHolder();
        // Destroyed before the looper ran, then created again: the camera must still open once the
        // looper idles.
        preview.surfaceCreated(holder);
        preview.surfaceDestroyed(holder);
        preview.surfaceCreated(holder);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(preview.mCamera);
    }

    @Test
    public void takePictureOnlyOnceCaptureHasBegun() {
        preview.mCamera = Camera.open(0);
        List<byte[]> pictures = new ArrayList<>();
        // Before beginCapture the request is ignored; after it, the count shows the callback ran
        // before takePicture returned.
        preview.takePicture((data, camera) -> pictures.add(data));
        assertTrue(pictures.isEmpty());

        CameraPreview.beginCapture(preview);
        preview.takePicture((data, camera) -> pictures.add(data));
        assertEquals(1, pictures.size());
    }

    @Test
    public void restartPreviewOnlyWhenUseBackCamera() {
        Camera camera = Camera.open(0);
        preview.mCamera = camera;
        preview.restartPreview();
        // Without useBackCamera, restartPreview leaves the preview stopped.
        assertFalse(shadowOf(camera).isPreviewing());

        CameraBase.useBackCamera = true;
        preview.restartPreview();
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void clearAndReleaseDropsProcessorAndOpensNoCameraAfter() {
        preview.frameProcessorRef = new WeakReference<>(new FrameProcessor() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void processFrame(byte[] data, int width, int height, int rotation, Boolean flag) {
            }
        });
        // After clearAndRelease the processor reference is empty, and a later surface opens no
        // camera.
        preview.clearAndRelease();
        assertNull(preview.frameProcessorRef.get());

        preview.surfaceCreated(shadowOf((SurfaceView) preview.getPreviewView()).getFakeSurfaceHolder());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(preview.mCamera);
    }

    @Test
    public void chooseBestPictureSizePicksLargestOfRatioElseLargest() {
        Camera.Parameters parameters = Camera.open(0).getParameters();
        // Replaces the supported picture sizes with four to choose from.
        parameters.set("picture-size-values", "1280x720,2048x1536,640x480,1920x1080");

        // At 16:9, 1280x720 and 1920x1080 match, and the larger, 1920x1080, wins.
        Camera.Size best = CameraPreview.chooseBestPictureSize(parameters, 16.0f / 9.0f);
        assertEquals(1920, best.width);
        assertEquals(1080, best.height);

        // No size has a 2.0 ratio, so the largest overall, 2048x1536, is returned.
        Camera.Size largest = CameraPreview.chooseBestPictureSize(parameters, 2.0f);
        assertEquals(2048, largest.width);
        assertEquals(1536, largest.height);
    }

    @Test
    public void toFocusCoordinateShiftsAndClamps() {
        // 100 shows the shift alone, 100 - 150 = -50; 900 and -900 show where clamping takes over
        // at each end.
        assertEquals(-50, CameraPreview.toFocusCoordinate(100));
        assertEquals(700, CameraPreview.toFocusCoordinate(900));
        assertEquals(-850, CameraPreview.toFocusCoordinate(-900));
    }
}
