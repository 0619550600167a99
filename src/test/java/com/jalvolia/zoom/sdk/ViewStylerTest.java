/*
 * Checks ViewStyler, which reads the static current and alternate customizations and turns their
 * colour, size and image settings into view styling. A colour setting may hold a literal ARGB
 * value or a resource id. The tests set each field to a half-alpha red literal or to a gray colour
 * resource, then read back what ViewStyler applied or returned. Sizes are checked on the
 * configured 360dp mdpi screen, where a set value of 34 comes back as 36. Each test starts from
 * fresh customizations installed by setUp, because ViewStyler reads shared static state.
 */
package com.jalvolia.zoom.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvolia.zoom.sdk.libs.ActivityIndicator;
import com.jalvolia.zoom.sdk.libs.ActivityIndicatorView;

import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A 16:9 screen 360dp wide at mdpi: sizes scale by 360/340.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ViewStylerTest {
    /**
     * Half-alpha red; with its alpha dropped it becomes 0xFFFF0000, the value several asserts
     * expect from the paths that make colours opaque.
     */
    private static final int LITERAL = 0x80FF0000;
    /**
     * A platform colour resource id, not a colour; GRAY_COLOR is what it resolves to, fully
     * opaque.
     */
    private static final int GRAY = android.R.color.darker_gray;
    private static final int GRAY_COLOR = 0xFFAAAAAA;
    /**
     * A drawable resource id; where a colour setting holds it, ViewStyler yields a BitmapDrawable
     * rather than a colour.
     */
    private static final int IMAGE = R.drawable.zoom_internal_ideal;

    private Context context;
    /**
     * Installed as the SDK's current customization in setUp, so a test's edits to its fields reach
     * ViewStyler directly.
     */
    private ZoomCustomization current;
    /**
     * Has no effect until a test installs it as the SDK's alternate customization.
     */
    private ZoomCustomization alternate;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        current = new ZoomCustomization();
        alternate = new ZoomCustomization();
        // ViewStyler reads these static fields, so each one is reset here; otherwise an alternate
        // customization or a forced default background set by one test would carry into the next.
        ZoomSDK.currentCustomization = current;
        ZoomSDK.alternateCustomization = null;
        ZoomSDK.forceDefaultBackground = false;
    }

    /**
     * Requires the background to be a ColorDrawable; any other drawable fails the test with a
     * ClassCastException.
     */
    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * A GradientDrawable's fill is read from Robolectric's shadow, which records the colour of the
     * last setColor call.
     */
    private static int gradientColour(Drawable gradient) {
        return shadowOf((GradientDrawable) gradient).getLastSetColor();
    }

    /**
     * Reuses one view for every background entry point; each call replaces the view's background,
     * so each assert sees only the most recent one.
     */
    @Test
    public void backgroundsTakeLiteralsColourResourcesAndDrawables() {
        View view = new View(context);
        // A drawable resource id given directly becomes a bitmap background.
        ViewStyler.applyBackground(view, IMAGE);
        assertTrue(view.getBackground() instanceof BitmapDrawable);

        current.resultScreenCustomization.backgroundColors = GRAY;
        ViewStyler.applyDefaultBackground(view);
        assertEquals(GRAY_COLOR, colour(view));
        current.idScanCustomization.selectionScreenBackgroundColors = LITERAL;
        ViewStyler.applySelectionBackground(view);
        // The selection path drops the literal's 0x80 alpha and leaves opaque red.
        assertEquals(0xFFFF0000, colour(view));

        // These keep a literal's alpha.
        current.frameCustomization.backgroundColor = LITERAL;
        ViewStyler.applyBackgroundResourceOrColor(view);
        assertEquals(LITERAL, colour(view));
        // A drawable id in a colour field is drawn as an image, not read as a colour.
        current.guidanceCustomization.backgroundColors = IMAGE;
        ViewStyler.applyGuidanceBackground(view);
        assertTrue(view.getBackground() instanceof BitmapDrawable);
        current.overlayCustomization.backgroundColor = GRAY;
        ViewStyler.applyBackgroundColor(view);
        assertEquals(GRAY_COLOR, colour(view));

        // forceDefaultBackground puts -1, opaque white, in place of the setting.
        ZoomSDK.forceDefaultBackground = true;
        // The guidance background still holds IMAGE, but the forced default replaces it, so the
        // view gets a plain white ColorDrawable.
        ViewStyler.applyGuidanceBackground(view);
        assertEquals(Color.WHITE, colour(view));
    }

    /**
     * Each pair ties one customization field to the ViewStyler method that reads it; if a method
     * read a different field, the TextView would keep its old colour and the check would fail.
     */
    @Test
    public void textColoursTakeLiteralsAndColourResources() {
        checkTextColour(value -> current.guidanceCustomization.foregroundColor = value, ViewStyler::applyForegroundColor);
        checkTextColour(value -> current.resultScreenCustomization.foregroundColor = value, ViewStyler::applyForegroundTextColor);
        checkTextColour(value -> current.feedbackCustomization.textColor = value, ViewStyler::applyFeedbackTextColor);
        checkTextColour(value -> current.idScanCustomization.selectionScreenForegroundColor = value, ViewStyler::applySelectionTextColor);
        checkTextColour(value -> current.idScanCustomization.captureScreenForegroundColor = value, ViewStyler::applyCaptureForegroundColor);
        checkTextColour(value -> current.idScanCustomization.captureScreenFocusMessageTextColor = value, ViewStyler::applyCaptureFocusTextColor);
        checkTextColour(value -> current.idScanCustomization.reviewScreenForegroundColor = value, ViewStyler::applyReviewTextColor);
    }

    /**
     * Applies a literal and then a resource to the same TextView, so the second assert also shows
     * that the earlier colour is replaced; on text, a literal keeps its alpha.
     */
    private void checkTextColour(IntConsumer setting, Consumer<TextView> apply) {
        TextView textView = new TextView(context);
        setting.accept(LITERAL);
        apply.accept(textView);
        assertEquals(LITERAL, textView.getCurrentTextColor());
        setting.accept(GRAY);
        apply.accept(textView);
        assertEquals(GRAY_COLOR, textView.getCurrentTextColor());
    }

    /**
     * These helpers take the colour as an argument instead of reading a setting, and accept a
     * literal or a resource id for gradient, shape and plain colour drawables alike.
     */
    @Test
    public void drawableAndButtonColoursAndStrokes() {
        Button button = new Button(context);
        TextView textView = new TextView(context);
        GradientDrawable gradient = new GradientDrawable();
        ShapeDrawable shape = new ShapeDrawable();
        ColorDrawable color = new ColorDrawable();

        // The resource id is resolved through the context to 0xFFAAAAAA before it reaches the
        // gradient.
        ViewStyler.applyDrawableColor(context, gradient, GRAY);
        assertEquals(GRAY_COLOR, gradientColour(gradient));
        // On a ShapeDrawable the colour ends up in the drawable's Paint.
        ViewStyler.applyButtonColor(context, button, shape, GRAY);
        assertEquals(GRAY_COLOR, shape.getPaint().getColor());
        ViewStyler.applyButtonColor(context, button, color, LITERAL);
        assertEquals(LITERAL, color.getColor());
        ViewStyler.applyTextViewColor(context, textView, gradient, LITERAL);
        assertEquals(LITERAL, gradientColour(gradient));
        ViewStyler.applyTextViewColor(context, textView, color, GRAY);
        assertEquals(GRAY_COLOR, color.getColor());

        // Stroke width 3 and corner radius 4.5 are applied as given, with no screen scaling,
        // unlike the customization sizes checked later.
        ViewStyler.applyButtonStroke(context, button, gradient, GRAY, 3, 4.5);
        assertEquals(GRAY_COLOR, shadowOf(gradient).getStrokeColor());
        assertEquals(3, shadowOf(gradient).getStrokeWidth());
        assertEquals(4.5f, gradient.getCornerRadius(), 0.0f);
        // The later stroke call overwrites the stroke colour on the same gradient.
        ViewStyler.applyTextViewStroke(context, textView, gradient, LITERAL, 2, 1.0);
        assertEquals(LITERAL, shadowOf(gradient).getStrokeColor());

        // A literal becomes a colour background and a drawable id becomes an image, as with the
        // view backgrounds above.
        ViewStyler.applyButtonBackground(button, LITERAL);
        assertEquals(LITERAL, colour(button));
        ViewStyler.applyButtonBackground(button, IMAGE);
        assertTrue(button.getBackground() instanceof BitmapDrawable);

        ActivityIndicator indicator = new ActivityIndicator();
        current.resultScreenCustomization.activityIndicatorColor = GRAY;
        // The colour is read from the result-screen setting when this runs and is stored in the
        // indicator's paint.
        ViewStyler.applyActivityIndicatorColor(indicator, new ActivityIndicatorView(context, indicator));
        assertEquals(GRAY_COLOR, indicator.paint.getColor());

        current.guidanceCustomization.foregroundColor = GRAY;
        // The guidance foreground is resolved and set on the drawable as an SRC_IN filter, which
        // recolours the drawable while keeping its alpha.
        ViewStyler.applyForegroundColorFilter(context, gradient);
        assertEquals(new PorterDuffColorFilter(GRAY_COLOR, PorterDuff.Mode.SRC_IN), gradient.getColorFilter());
    }

    /**
     * The four ready-screen and retry-screen text colours start unset, so they follow the guidance
     * foreground colour; once set, each one uses its own value.
     */
    @Test
    public void colourGettersResolveAndTextColoursFallBackToForeground() {
        // Suppliers let the same loop check all four getters before and after their own fields are
        // set.
        IntSupplier[] textColours = {() -> ViewStyler.getReadyScreenHeaderTextColor(context), () -> ViewStyler.getReadyScreenSubtextColor(context),
            () -> ViewStyler.getRetryScreenHeaderTextColor(context), () -> ViewStyler.getRetryScreenSubtextColor(context)};
        current.guidanceCustomization.foregroundColor = GRAY;
        for (IntSupplier textColour : textColours) {
            assertEquals(GRAY_COLOR, textColour.getAsInt());
        }
        current.guidanceCustomization.readyScreenHeaderTextColor = LITERAL;
        current.guidanceCustomization.readyScreenSubtextTextColor = LITERAL;
        current.guidanceCustomization.retryScreenHeaderTextColor = LITERAL;
        current.guidanceCustomization.retryScreenSubtextTextColor = LITERAL;
        for (IntSupplier textColour : textColours) {
            assertEquals(LITERAL, textColour.getAsInt());
        }

        // Each of these getters resolves a colour resource set on its own field.
        current.guidanceCustomization.retryScreenImageBorderColor = GRAY;
        current.guidanceCustomization.retryScreenOvalStrokeColor = GRAY;
        current.guidanceCustomization.readyScreenOvalFillColor = GRAY;
        current.idScanCustomization.captureScreenBackgroundColor = GRAY;
        current.idScanCustomization.captureFrameStrokeColor = GRAY;
        current.frameCustomization.borderColor = GRAY;
        assertEquals(GRAY_COLOR, ViewStyler.getRetryScreenImageBorderColor(context));
        assertEquals(GRAY_COLOR, ViewStyler.getRetryScreenOvalStrokeColor(context));
        assertEquals(GRAY_COLOR, ViewStyler.getReadyScreenOvalFillColor(context));
        assertEquals(GRAY_COLOR, ViewStyler.getCaptureScreenBackgroundColor(context));
        assertEquals(GRAY_COLOR, ViewStyler.getCaptureFrameStrokeColor(context));
        assertEquals(GRAY_COLOR, ViewStyler.getBorderColor(context));

        current.frameCustomization.backgroundColor = LITERAL;
        current.ovalCustomization.strokeColor = LITERAL;
        assertEquals(LITERAL, ViewStyler.getBackgroundColor(context));
        assertEquals(LITERAL, ViewStyler.getStrokeColor(context));
        // The force-opaque switches strip the 0x80 alpha from the literal, giving opaque red for
        // both the background and the oval stroke.
        current.forceOpaqueBackground = true;
        current.forceOpaqueOvalStroke = true;
        assertEquals(0xFFFF0000, ViewStyler.getBackgroundColor(context));
        assertEquals(0xFFFF0000, ViewStyler.getStrokeColor(context));
        // With the default forced, the capture background returns white whatever its setting
        // holds.
        ZoomSDK.forceDefaultBackground = true;
        assertEquals(Color.WHITE, ViewStyler.getCaptureScreenBackgroundColor(context));
    }

    /**
     * getColorAlpha gives a literal's alpha byte, 255 for a colour or image resource, and the mean
     * alpha of the stops for a gradient drawable.
     */
    @Test
    public void alphaOfLiteralsResourcesAndGradientStops() {
        // 0x80 is the top byte of LITERAL.
        assertEquals(0x80, ViewStyler.getColorAlpha(context, LITERAL));
        assertEquals(255, ViewStyler.getColorAlpha(context, GRAY));
        // An image id has no colour alpha of its own and counts as opaque.
        assertEquals(255, ViewStyler.getColorAlpha(context, IMAGE));
        // A stop whose bits are a colour resource's id counts with that colour's alpha alone.
        int gradientId = android.R.drawable.btn_default;
        Context gradientContext = contextWithGradient(gradientId, GRAY, LITERAL);
        // The stops are GRAY, alpha 255, and LITERAL, alpha 0x80; integer division of (255 + 128)
        // by 2 gives 191.
        assertEquals((255 + 0x80) / 2, ViewStyler.getColorAlpha(gradientContext, gradientId));
        // Two opaque stops average to 255.
        assertEquals(255, ViewStyler.getColorAlpha(contextWithGradient(gradientId, GRAY, GRAY), gradientId));

        current.guidanceCustomization.backgroundColors = LITERAL;
        current.idScanCustomization.selectionScreenBackgroundColors = LITERAL;
        // Both background alphas come from their own settings; forceOpaqueBackground then
        // overrides them to 255.
        assertEquals(0x80, ViewStyler.getBackgroundAlpha(context));
        assertEquals(0x80, ViewStyler.getSelectionBackgroundAlpha(context));
        current.forceOpaqueBackground = true;
        assertEquals(255, ViewStyler.getBackgroundAlpha(context));
        assertEquals(255, ViewStyler.getSelectionBackgroundAlpha(context));
    }

    // A context whose drawable `id` is a gradient with the given stops.
    private Context contextWithGradient(int id, int... stops) {
        // A Resources copy that shares the real assets, display metrics and configuration, so
        // lookups of other ids behave as before.
        Resources base = context.getResources();
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public Drawable getDrawable(int requested, Resources.Theme theme) {
                // Only the requested id is replaced; all other ids go to the real resources.
                if (requested != id) {
                    return super.getDrawable(requested, theme);
                }
                GradientDrawable gradient = new GradientDrawable();
                // Cloning gives each returned gradient its own array instead of the captured
                // varargs array.
                gradient.setColors(stops.clone());
                return gradient;
            }
        };
        // The wrapper hands out the overridden Resources, so ViewStyler finds the gradient through
        // this context while everything else comes from the application.
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    /**
     * Gradient conversion resolves each stop and makes literals opaque, and the type of the
     * background drawable follows the kind of setting.
     */
    @Test
    public void gradientsAndProgressDrawables() {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColors(new int[] {LITERAL, GRAY});
        // The stops are rewritten in place: LITERAL loses its alpha and GRAY becomes 0xFFAAAAAA.
        ViewStyler.convertGradientColors(context, gradient);
        assertArrayEquals(new int[] {0xFFFF0000, GRAY_COLOR}, gradient.getColors());

        current.guidanceCustomization.backgroundColors = LITERAL;
        // A literal background gives a gradient in opaque red, a colour resource gives a
        // ColorDrawable, and a drawable id gives a bitmap.
        assertEquals(0xFFFF0000, gradientColour(ViewStyler.getBackgroundDrawable(context)));
        current.guidanceCustomization.backgroundColors = GRAY;
        assertEquals(GRAY_COLOR, ((ColorDrawable) ViewStyler.getBackgroundDrawable(context)).getColor());
        current.guidanceCustomization.backgroundColors = IMAGE;
        assertTrue(ViewStyler.getBackgroundDrawable(context) instanceof BitmapDrawable);

        current.feedbackCustomization.backgroundColors = GRAY;
        GradientDrawable feedback = ViewStyler.getFeedbackBackgroundDrawable(context);
        assertEquals(GRAY_COLOR, gradientColour(feedback));
        // The feedback corner radius follows the frame's sizeRatio: 3.0 with the default, 2.0 at
        // 0.9.
        assertEquals(3.0f, feedback.getCornerRadius(), 0.0f);
        current.frameCustomization.sizeRatio = 0.9f;
        assertEquals(2.0f, ViewStyler.getFeedbackBackgroundDrawable(context).getCornerRadius(), 0.0f);

        ProgressBar progressBar = new ProgressBar(context);
        GradientDrawable progress = new GradientDrawable();
        GradientDrawable secondary = new GradientDrawable();
        current.resultScreenCustomization.uploadProgressFillColor = 0xFF2196F3;
        ViewStyler.applyProgressColors(progressBar, progress, secondary);
        assertEquals(0xFF2196F3, gradientColour(progress));
        // The secondary progress takes the fill colour with its alpha set to 0x80, so 0xFF2196F3
        // becomes 0x802196F3.
        assertEquals(0x802196F3, gradientColour(secondary));
        current.resultScreenCustomization.uploadProgressFillColor = GRAY;
        ViewStyler.applyProgressColors(progressBar, progress, secondary);
        // A resource fill is resolved first and then given the same 0x80 alpha.
        assertEquals(0x80AAAAAA, gradientColour(secondary));
        current.resultScreenCustomization.uploadProgressTrackColor = GRAY;
        // The track colour is applied to whichever drawable is passed in; here the progress
        // drawable is reused for it.
        ViewStyler.applyProgressTrackColor(progressBar, progress);
        assertEquals(GRAY_COLOR, gradientColour(progress));
    }

    /**
     * Each size setting left at -1 gives its own default, and a set value is scaled by 360/340.
     */
    @Test
    public void sizesDefaultForUnsetAndScaleWithTheScreen() {
        ZoomCustomization.GuidanceCustomization guidance = current.guidanceCustomization;
        ZoomCustomization.IdScanCustomization idScan = current.idScanCustomization;
        // In checkSize a set size of 34 becomes 34 * 360 / 340 = 36; the last argument is the
        // default expected for -1.
        checkSize(value -> idScan.reviewScreenTextBackgroundCornerRadius = value, ViewStyler::getReviewScreenTextBackgroundCornerRadius, 6);
        checkSize(value -> idScan.reviewScreenTextBackgroundBorderWidth = value, ViewStyler::getReviewScreenTextBackgroundBorderWidth, 0);
        checkSize(value -> guidance.readyScreenTextBackgroundCornerRadius = value, ViewStyler::getReadyScreenTextBackgroundCornerRadius, 6);
        checkSize(value -> idScan.captureScreenTextBackgroundCornerRadius = value, ViewStyler::getCaptureScreenTextBackgroundCornerRadius, 6);
        checkSize(value -> idScan.captureScreenTextBackgroundBorderWidth = value, ViewStyler::getCaptureScreenTextBackgroundBorderWidth, 0);
        checkSize(value -> current.frameCustomization.borderWidth = value, ViewStyler::getBorderWidth, 2);
        checkSize(value -> guidance.retryScreenImageBorderWidth = value, ViewStyler::getRetryScreenImageBorderWidth, 1);
        checkSize(value -> idScan.buttonCornerRadius = value, ViewStyler::getButtonCornerRadius, 8);
        checkSize(value -> idScan.buttonBorderWidth = value, ViewStyler::getIdScanButtonBorderWidth, 0);
        checkSize(value -> guidance.retryScreenImageCornerRadius = value, ViewStyler::getRetryScreenImageCornerRadius, 11);
        checkSize(value -> guidance.buttonBorderWidth = value, ViewStyler::getGuidanceButtonBorderWidth, 0);
        checkSize(value -> guidance.buttonCornerRadius = value, ViewStyler::getGuidanceButtonCornerRadius, 8);
        checkSize(value -> current.ovalCustomization.strokeWidth = value, ViewStyler::getStrokeWidth, 6);
        checkSize(value -> current.ovalCustomization.progressStrokeWidth = value, ViewStyler::getProgressStrokeWidth, 6);

        // Unset: 360dp less a scaled margin of 40, by a scaled height of 60.
        ZoomSize feedback = ViewStyler.getFeedbackSize();
        // 360 - 40 * 360 / 340 is about 317.6, which rounds to 318; 60 * 360 / 340 is about 63.5,
        // giving 64.
        assertEquals(318, feedback.width);
        assertEquals(64, feedback.height);
        current.feedbackCustomization.size = new ZoomSize(200, 34);
        feedback = ViewStyler.getFeedbackSize();
        // A set width of 200 is kept as given, while the height of 34 is scaled to 36.
        assertEquals(200, feedback.width);
        assertEquals(36, feedback.height);
    }

    /**
     * -1 marks a size as unset; 34 checks that a set size is scaled.
     */
    private void checkSize(IntConsumer setting, IntSupplier size, int defaultSize) {
        setting.accept(-1);
        assertEquals(defaultSize, size.getAsInt());
        setting.accept(34);
        assertEquals(36, size.getAsInt());
    }

    /**
     * Each image getter returns the bundled drawable while both settings are unset; the guidance
     * field overrides the bundled image, and the imageCustomization field overrides both.
     */
    @Test
    public void imagesFallBackToTheBundledOnes() {
        assertEquals(R.drawable.zoom_internal_ideal, ViewStyler.getIdealZoomImage(context));
        current.guidanceCustomization.retryScreenIdealZoomImage = 5;
        assertEquals(5, ViewStyler.getIdealZoomImage(context));
        current.guidanceCustomization.imageCustomization.idealZoomImage = 7;
        assertEquals(7, ViewStyler.getIdealZoomImage(context));

        assertEquals(R.drawable.zoom_internal_camera, ViewStyler.getCameraPermissionsScreenImage(context));
        current.guidanceCustomization.cameraPermissionsScreenImage = 5;
        assertEquals(5, ViewStyler.getCameraPermissionsScreenImage(context));
        current.guidanceCustomization.imageCustomization.cameraPermissionsScreenImage = 7;
        assertEquals(7, ViewStyler.getCameraPermissionsScreenImage(context));
    }

    /**
     * While an alternate customization is installed, its colours, and its images where set, take
     * the place of the current ones.
     */
    @Test
    public void alternateCustomizationWinsWhileSet() {
        current.guidanceCustomization.foregroundColor = GRAY;
        alternate.guidanceCustomization.foregroundColor = LITERAL;
        current.idScanCustomization.inactiveTorchButtonImage = 3;
        current.guidanceCustomization.retryScreenSlideshowImages = new int[] {3};
        current.guidanceCustomization.imageCustomization.idealZoomImage = 3;
        // From here on, ViewStyler looks at the alternate customization first.
        ZoomSDK.alternateCustomization = alternate;
        TextView textView = new TextView(context);
        ViewStyler.applyForegroundColor(textView);
        assertEquals(LITERAL, textView.getCurrentTextColor());
        // With the alternate's images unset, the current ones stay.
        assertEquals(3, ViewStyler.getInactiveTorchButtonImage());
        assertArrayEquals(new int[] {3}, ViewStyler.getRetryScreenSlideshowImages());
        assertEquals(3, ViewStyler.getIdealZoomImage(context));

        // Once the alternate sets an image, it wins over the current customization's value of 3.
        alternate.idScanCustomization.inactiveTorchButtonImage = 9;
        alternate.cancelButtonCustomization.customImage = 9;
        alternate.resultScreenCustomization.customActivityIndicatorImage = 9;
        alternate.idScanCustomization.selectionScreenBrandingImage = 9;
        alternate.guidanceCustomization.retryScreenSlideshowImages = new int[] {9};
        alternate.guidanceCustomization.imageCustomization.idealZoomImage = 9;
        alternate.guidanceCustomization.imageCustomization.cameraPermissionsScreenImage = 9;
        assertEquals(9, ViewStyler.getInactiveTorchButtonImage());
        assertEquals(9, ViewStyler.getCustomImage());
        assertEquals(9, ViewStyler.getCustomActivityIndicatorImage());
        assertEquals(9, ViewStyler.getSelectionScreenBrandingImage());
        assertArrayEquals(new int[] {9}, ViewStyler.getRetryScreenSlideshowImages());
        assertEquals(9, ViewStyler.getIdealZoomImage(context));
        assertEquals(R.drawable.zoom_internal_camera, ViewStyler.getCameraPermissionsScreenImage(context));

        // The opacity switch is the current customization's, the colour the alternate's.
        alternate.ovalCustomization.strokeColor = LITERAL;
        current.forceOpaqueOvalStroke = true;
        assertEquals(0xFFFF0000, ViewStyler.getStrokeColor(context));
    }

    /**
     * setHtmlText parses markup: the tags are removed from the text, and the bold range becomes a
     * StyleSpan over the first four characters.
     */
    @Test
    public void htmlTextIsStyled() {
        TextView textView = new TextView(context);
        ViewStyler.setHtmlText(textView, "<b>bold</b> text");
        assertEquals("bold text", textView.getText().toString());
        assertEquals(1, ((Spanned) textView.getText()).getSpans(0, 4, StyleSpan.class).length);
    }
}
