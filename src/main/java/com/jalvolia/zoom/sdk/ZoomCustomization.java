/*
 * Holds the look of each screen as nested groups of public fields. Each group object is created
 * with the customization, so a caller can set one field in place, such as
 * guidanceCustomization.foregroundColor, without building the group first. Colours are packed ARGB
 * ints with alpha in the top byte, so the 0xFF prefix makes them opaque.
 */
package com.jalvolia.zoom.sdk;

// Sizes and widths of -1 and images of 0 are unset: ViewStyler applies its own defaults.
public final class ZoomCustomization {
    public boolean forceOpaqueBackground = false;
    public boolean forceOpaqueOvalStroke = false;
    public ResultScreenCustomization resultScreenCustomization = new ResultScreenCustomization();
    public FrameCustomization frameCustomization = new FrameCustomization();
    public GuidanceCustomization guidanceCustomization = new GuidanceCustomization();
    public OverlayCustomization overlayCustomization = new OverlayCustomization();
    public FeedbackCustomization feedbackCustomization = new FeedbackCustomization();
    public IdScanCustomization idScanCustomization = new IdScanCustomization();
    public CancelButtonCustomization cancelButtonCustomization = new CancelButtonCustomization();
    public OvalCustomization ovalCustomization = new OvalCustomization();

    public static final class ResultScreenCustomization {
        public int backgroundColors = 0xFFFFFFFF;
        public int foregroundColor = 0xFF333333;
        public int activityIndicatorColor = 0xFF2196F3;
        public int uploadProgressFillColor = 0xFF2196F3;
        public int uploadProgressTrackColor = 0xFFDDDDDD;
        public int customActivityIndicatorImage = 0;
    }

    public static final class FrameCustomization {
        public int backgroundColor = 0xFFFFFFFF;
        public int borderColor = 0xFF2196F3;
        public int borderWidth = -1;
        /**
         * A float scale with 1.0 as its default; unlike the int sizes it has no -1 unset value.
         */
        public float sizeRatio = 1.0f;
    }

    /**
     * Image fields kept apart from GuidanceCustomization, which also has its own
     * cameraPermissionsScreenImage field, so the two are set independently.
     */
    public static final class GuidanceImagesCustomization {
        public int idealZoomImage = 0;
        public int cameraPermissionsScreenImage = 0;
    }

    public static final class GuidanceCustomization {
        public int backgroundColors = 0xFFFFFFFF;
        public int foregroundColor = 0xFF333333;
        // 0: the ready and retry screen texts fall back to foregroundColor.
        public int readyScreenHeaderTextColor = 0;
        public int readyScreenSubtextTextColor = 0;
        public int retryScreenHeaderTextColor = 0;
        public int retryScreenSubtextTextColor = 0;
        public int retryScreenImageBorderColor = 0xFF333333;
        public int retryScreenOvalStrokeColor = 0xFF2196F3;
        public int readyScreenOvalFillColor = 0xFFDDDDDD;
        public int readyScreenTextBackgroundCornerRadius = -1;
        public int retryScreenImageBorderWidth = -1;
        public int retryScreenImageCornerRadius = -1;
        public int buttonBorderWidth = -1;
        public int buttonCornerRadius = -1;
        public int retryScreenIdealZoomImage = 0;
        public int cameraPermissionsScreenImage = 0;
        /**
         * Starts as an empty array rather than null, so reading its length works on an untouched
         * customization.
         */
        public int[] retryScreenSlideshowImages = new int[0];
        /**
         * Created with its parent, so its image fields can be set directly.
         */
        public GuidanceImagesCustomization imageCustomization = new GuidanceImagesCustomization();
    }

    public static final class OverlayCustomization {
        public int backgroundColor = 0xFFFFFFFF;
    }

    public static final class FeedbackCustomization {
        public int backgroundColors = 0xFF2196F3;
        public int textColor = 0xFFFFFFFF;
        /**
         * Left at -1 together with a null size, the feedback bar's corner and size are both left
         * to ViewStyler.
         */
        public int cornerRadius = -1;
        // null: ViewStyler sizes the feedback bar from the screen.
        public ZoomSize size = null;
    }

    /**
     * ID-scan screens take their own colours and sizes, separate from the guidance fields above.
     */
    public static final class IdScanCustomization {
        public int selectionScreenBackgroundColors = 0xFFFFFFFF;
        public int selectionScreenForegroundColor = 0xFF333333;
        public int captureScreenBackgroundColor = 0xFFFFFFFF;
        public int captureScreenForegroundColor = 0xFF333333;
        public int captureScreenFocusMessageTextColor = 0xFF333333;
        public int captureFrameStrokeColor = 0xFF2196F3;
        public int reviewScreenForegroundColor = 0xFF333333;
        public int reviewScreenTextBackgroundCornerRadius = -1;
        public int reviewScreenTextBackgroundBorderWidth = -1;
        public int captureScreenTextBackgroundCornerRadius = -1;
        public int captureScreenTextBackgroundBorderWidth = -1;
        public int buttonCornerRadius = -1;
        public int buttonBorderWidth = -1;
        public int inactiveTorchButtonImage = 0;
        public int selectionScreenBrandingImage = 0;
    }

    public static final class CancelButtonCustomization {
        public int customImage = 0;
    }

    public static final class OvalCustomization {
        public int strokeColor = 0xFF2196F3;
        public int strokeWidth = -1;
        public int progressStrokeWidth = -1;
    }
}
