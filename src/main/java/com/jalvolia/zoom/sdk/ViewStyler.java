/*
 * Turns the customization values held on ZoomSDK into colors, drawables, pixel sizes and image ids
 * for the SDK's views. Each color-like int is first classified by resolveValueType: if the app's
 * resources can resolve it, it is treated as a resource id and looked up through ResourceLookup;
 * otherwise it is used as a literal ARGB color. Many readers take alternateCustomization when
 * ZoomSDK.isAlternateCustomizationActive() and currentCustomization otherwise, while the
 * background readers substitute -1 when ZoomSDK.forceDefaultBackground is set. Most size getters
 * scale a configured value, or a built-in default when it is -1, by screen width and aspect ratio.
 * Every member is static and the class keeps no state of its own, so each result follows whatever
 * ZoomSDK holds at the moment of the call.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvolia.zoom.sdk.libs.ActivityIndicator;
import com.jalvolia.zoom.sdk.libs.ActivityIndicatorView;

import unnamed.ResourceLookup;

/**
 * Static-only helper. Callers pass the view, drawable or context to style, and most methods read
 * the live ZoomSDK customization fields each time they run, so nothing is cached between calls.
 */
public final class ViewStyler {
    /**
     * Result of classifying an int customization value. RESOURCE means the int resolved as a
     * resource id. COLOR means the int is taken as a literal ARGB color.
     */
    public enum ValueType {
        COLOR,
        RESOURCE;
    }

    // A value that resolves as a resource is treated as a resource id, anything else as a literal color.
    public static ValueType resolveValueType(Context context, int value) {
        // Passing true for resolveRefs makes getValue follow references to the final value. An id
        // the resources do not know makes getValue throw, and the catch below turns any exception
        // into COLOR. A literal color whose int happens to equal a valid resource id is therefore
        // classified as RESOURCE.
        TypedValue typedValue = new TypedValue();
        try {
            context.getResources().getValue(value, typedValue, true);
            return ValueType.RESOURCE;
        } catch (Exception e) {
            return ValueType.COLOR;
        }
    }

    public static void applyDefaultBackground(View view) {
        // With forceDefaultBackground set, -1 replaces the result-screen background value. It
        // still goes through applyBackground's classification like any other int.
        applyBackground(view, ZoomSDK.forceDefaultBackground ? -1 : ZoomSDK.currentCustomization.resultScreenCustomization.backgroundColors);
    }

    public static void applyBackground(View view, int value) {
        Drawable drawable;
        // Literal colors skip drawable handling entirely. The alpha byte is replaced with 255 so
        // the background is fully opaque; for example 0x80336699 becomes 0xFF336699.
        if (resolveValueType(view.getContext(), value) != ValueType.RESOURCE) {
            view.setBackgroundColor(Color.argb(255, Color.red(value), Color.green(value), Color.blue(value)));
            return;
        }
        // A resource id may name a drawable or only a color. When no drawable comes back, the else
        // branch reads the same id as a color instead.
        if (ResourceLookup.getDrawable(view.getContext(), value) != null) {
            // mutate() gives this drawable its own state, so the alpha and color changes below do
            // not leak into other drawables loaded from the same resource. Drawables of types
            // other than the three checked below are set exactly as loaded.
            drawable = ResourceLookup.getDrawable(view.getContext(), value).mutate();
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setAlpha(255);
            } else if (drawable instanceof GradientDrawable) {
                // Gradients are made opaque stop by stop rather than with a single alpha call,
                // because each stop may itself be a resource id or a literal color.
                drawable = convertGradientColors(view.getContext(), (GradientDrawable) drawable);
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setAlpha(255);
            }
        } else {
            // The color path also forces alpha 255, so a translucent color resource still yields
            // an opaque background.
            int color = ResourceLookup.getColor(view.getContext(), value);
            view.setBackgroundColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
            return;
        }
        // Reached only for drawable resources; both color paths have already returned after
        // calling setBackgroundColor.
        view.setBackground(drawable);
    }

    /**
     * Rewrites a gradient's colors so they are opaque, and returns the same GradientDrawable
     * object it was given, which lets callers use it inline.
     */
    public static GradientDrawable convertGradientColors(Context context, GradientDrawable gradientDrawable) {
        // GradientDrawable.getColors exists from API 24 on. Older devices cannot read the
        // gradient's stops, so the else branch replaces the whole gradient with one opaque fill
        // taken from getBackgroundColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] colors = gradientDrawable.getColors();
            if (colors != null) {
                for (int index = 0; index < colors.length; index++) {
                    // Stops are classified like top-level values, so a stop whose int resolves as
                    // a resource id is looked up as a color before its alpha is forced to 255.
                    ValueType type = resolveValueType(context, colors[index]);
                    if (type == ValueType.RESOURCE) {
                        int color = ResourceLookup.getColor(context, colors[index]);
                        colors[index] = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
                    } else if (type == ValueType.COLOR) {
                        int color = colors[index];
                        colors[index] = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
                    }
                }
            }
            // The edited array is written back with setColors so the drawable picks up the changed
            // stops. When getColors returned null, null is passed through unchanged.
            gradientDrawable.setColors(colors);
        } else {
            int backgroundColor = getBackgroundColor(context);
            // Forcing alpha 255 here matches the stop loop above, so both branches leave the
            // gradient opaque.
            gradientDrawable.setColor(Color.argb(255, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)));
        }
        return gradientDrawable;
    }

    /**
     * Only a GradientDrawable receives the color; any other drawable type is left unchanged. The
     * value's own alpha is kept, unlike applyBackground.
     */
    public static void applyDrawableColor(Context context, Drawable drawable, int value) {
        ValueType type = resolveValueType(context, value);
        if (type == ValueType.RESOURCE) {
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(ResourceLookup.getColor(context, value));
            }
        } else if (type == ValueType.COLOR && (drawable instanceof GradientDrawable)) {
            ((GradientDrawable) drawable).setColor(value);
        }
    }

    /**
     * Fills the button's drawable with the configured color. The value is classified against the
     * button's context, while resource colors are read through the context argument via
     * resolveColor. ShapeDrawable, GradientDrawable and ColorDrawable are handled; any other
     * drawable is left unchanged, and the button itself is never modified here.
     */
    public static void applyButtonColor(Context context, Button button, Drawable drawable, int value) {
        ValueType type = resolveValueType(button.getContext(), value);
        if (type == ValueType.RESOURCE) {
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(resolveColor(context, value));
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(resolveColor(context, value));
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(resolveColor(context, value));
            }
        } else if (type == ValueType.COLOR) {
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(value);
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(value);
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(value);
            }
        }
    }

    /**
     * Sets the border and the corner radius together, and only on a GradientDrawable; any other
     * drawable type is left unchanged. strokeWidth is passed to setStroke as given, in pixels, and
     * the corner radius is narrowed from double to float for setCornerRadius.
     */
    public static void applyButtonStroke(Context context, Button button, Drawable drawable, int value, int strokeWidth, double cornerRadius) {
        ValueType type = resolveValueType(button.getContext(), value);
        if (type != ValueType.RESOURCE) {
            if (type == ValueType.COLOR && (drawable instanceof GradientDrawable)) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setStroke(strokeWidth, value);
                gradientDrawable.setCornerRadius((float) cornerRadius);
            }
        } else if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setStroke(strokeWidth, ResourceLookup.getColor(context, value));
            gradientDrawable.setCornerRadius((float) cornerRadius);
        }
    }

    /**
     * Unlike applyBackground, a drawable resource is set as loaded, without mutate() or alpha
     * changes, and a literal color keeps its own alpha.
     */
    public static void applyButtonBackground(Button button, int value) {
        ValueType type = resolveValueType(button.getContext(), value);
        if (type == ValueType.RESOURCE) {
            button.setBackground(ResourceLookup.getDrawable(button.getContext(), value));
        } else if (type == ValueType.COLOR) {
            button.setBackgroundColor(value);
        }
    }

    /**
     * Same dispatch as applyButtonColor, except that resource colors are read directly through
     * ResourceLookup. The text view only supplies the context used for classification.
     */
    public static void applyTextViewColor(Context context, TextView textView, Drawable drawable, int value) {
        ValueType type = resolveValueType(textView.getContext(), value);
        if (type == ValueType.RESOURCE) {
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(ResourceLookup.getColor(context, value));
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(ResourceLookup.getColor(context, value));
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(ResourceLookup.getColor(context, value));
            }
        } else if (type == ValueType.COLOR) {
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(value);
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(value);
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(value);
            }
        }
    }

    /**
     * Mirrors applyButtonStroke for text-view backgrounds: only a GradientDrawable gets the stroke
     * and the radius.
     */
    public static void applyTextViewStroke(Context context, TextView textView, Drawable drawable, int value, int strokeWidth, double cornerRadius) {
        ValueType type = resolveValueType(textView.getContext(), value);
        if (type != ValueType.RESOURCE) {
            if (type == ValueType.COLOR && (drawable instanceof GradientDrawable)) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setStroke(strokeWidth, value);
                gradientDrawable.setCornerRadius((float) cornerRadius);
            }
        } else if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setStroke(strokeWidth, ResourceLookup.getColor(context, value));
            gradientDrawable.setCornerRadius((float) cornerRadius);
        }
    }

    /**
     * Frame background. setBackgroundResource loads the id itself, so the same call serves color
     * and drawable resources, and a literal color keeps its alpha. With forceDefaultBackground
     * set, -1 is classified instead of the customization value.
     */
    public static void applyBackgroundResourceOrColor(View view) {
        int value = ZoomSDK.forceDefaultBackground ? -1 : ZoomSDK.currentCustomization.frameCustomization.backgroundColor;
        ValueType type = resolveValueType(view.getContext(), value);
        if (type == ValueType.RESOURCE) {
            view.setBackgroundResource(value);
        } else if (type == ValueType.COLOR) {
            view.setBackgroundColor(value);
        }
    }

    /**
     * Guidance-screen version of applyBackgroundResourceOrColor, reading
     * guidanceCustomization.backgroundColors with the same -1 substitution.
     */
    public static void applyGuidanceBackground(View view) {
        int value = ZoomSDK.forceDefaultBackground ? -1 : ZoomSDK.currentCustomization.guidanceCustomization.backgroundColors;
        ValueType type = resolveValueType(view.getContext(), value);
        if (type == ValueType.RESOURCE) {
            view.setBackgroundResource(value);
        } else if (type == ValueType.COLOR) {
            view.setBackgroundColor(value);
        } else {
            view.setBackgroundColor(0);
        }
    }

    /**
     * The overlay background always ends up as a plain color: resource ids are resolved to their
     * color, and color starts at 0, which is fully transparent.
     */
    public static void applyBackgroundColor(View view) {
        int value = ZoomSDK.forceDefaultBackground ? -1 : ZoomSDK.currentCustomization.overlayCustomization.backgroundColor;
        int color = 0;
        ValueType type = resolveValueType(view.getContext(), value);
        if (type != ValueType.RESOURCE) {
            if (type == ValueType.COLOR) {
                color = value;
            }
        } else {
            color = ResourceLookup.getColor(view.getContext(), value);
        }
        view.setBackgroundColor(color);
    }

    /**
     * Text color for guidance screens. This and the text-color helpers below read the alternate
     * customization when it is active, whereas the background helpers above read only
     * currentCustomization.
     */
    public static void applyForegroundColor(TextView textView) {
        Context context = textView.getContext();
        int value = ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.foregroundColor : ZoomSDK.currentCustomization.guidanceCustomization.foregroundColor;
        ValueType type = resolveValueType(context, value);
        if (type == ValueType.RESOURCE) {
            textView.setTextColor(ResourceLookup.getColor(context, value));
        } else if (type == ValueType.COLOR) {
            textView.setTextColor(value);
        }
    }

    /**
     * Result-screen foreground text color, resolved the same way as applyForegroundColor.
     */
    public static void applyForegroundTextColor(TextView textView) {
        int value = ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.resultScreenCustomization.foregroundColor : ZoomSDK.currentCustomization.resultScreenCustomization.foregroundColor;
        ValueType type = resolveValueType(textView.getContext(), value);
        if (type == ValueType.RESOURCE) {
            textView.setTextColor(ResourceLookup.getColor(textView.getContext(), value));
        } else if (type == ValueType.COLOR) {
            textView.setTextColor(value);
        }
    }

    /**
     * Feedback text color, using the same alternate-or-current choice and resource/color split.
     */
    public static void applyFeedbackTextColor(TextView textView) {
        int value = ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.feedbackCustomization.textColor : ZoomSDK.currentCustomization.feedbackCustomization.textColor;
        ValueType type = resolveValueType(textView.getContext(), value);
        if (type == ValueType.RESOURCE) {
            textView.setTextColor(ResourceLookup.getColor(textView.getContext(), value));
        } else if (type == ValueType.COLOR) {
            textView.setTextColor(value);
        }
    }

    /**
     * Foreground text color of the ID-scan selection screen.
     */
    public static void applySelectionTextColor(TextView textView) {
        int value = ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.idScanCustomization.selectionScreenForegroundColor : ZoomSDK.currentCustomization.idScanCustomization.selectionScreenForegroundColor;
        ValueType type = resolveValueType(textView.getContext(), value);
        if (type == ValueType.RESOURCE) {
            textView.setTextColor(ResourceLookup.getColor(textView.getContext(), value));
        } else if (type == ValueType.COLOR) {
            textView.setTextColor(value);
        }
    }

    /**
     * Foreground text color of the ID-scan capture screen.
     */
    public static void applyCaptureForegroundColor(TextView textView) {
        int value = ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.idScanCustomization.captureScreenForegroundColor : ZoomSDK.currentCustomization.idScanCustomization.captureScreenForegroundColor;
        ValueType type = resolveValueType(textView.getContext(), value);
        if (type == ValueType.RESOURCE) {
            textView.setTextColor(ResourceLookup.getColor(textView.getContext(), value));
        } else if (type == ValueType.COLOR) {
            textView.setTextColor(value);
        }
    }

    public static void setHtmlText(TextView textView, String text) {
        // On API 24 and later the compact mode is passed explicitly. Older devices use the
        // single-argument fromHtml, where a raw newline is collapsed like any HTML whitespace, so
        // each newline is first replaced with a br tag to keep the line breaks.
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(text.replace("\n", "<br />")));
    }

    /**
     * Only the indicator is recolored; the view just supplies the context for classification and
     * lookup.
     */
    public static void applyActivityIndicatorColor(ActivityIndicator indicator, ActivityIndicatorView view) {
        int value = (ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization : ZoomSDK.currentCustomization).resultScreenCustomization.activityIndicatorColor;
        ValueType type = resolveValueType(view.getContext(), value);
        if (type == ValueType.RESOURCE) {
            indicator.setColor(ResourceLookup.getColor(view.getContext(), value));
        } else if (type == ValueType.COLOR) {
            indicator.setColor(value);
        }
    }

    public static int getReadyScreenHeaderTextColor(Context context) {
        // A resolved value of 0 triggers a fallback to the guidance foreground color. Since 0 is
        // also fully transparent black, a literal transparent color falls back the same way.
        // Alternate versus current is chosen separately for each of the two reads.
        int resolvedColor = resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.readyScreenHeaderTextColor : ZoomSDK.currentCustomization.guidanceCustomization.readyScreenHeaderTextColor);
        return resolvedColor == 0 ? resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.foregroundColor : ZoomSDK.currentCustomization.guidanceCustomization.foregroundColor) : resolvedColor;
    }

    public static int getReadyScreenSubtextColor(Context context) {
        // Same 0 fallback to the guidance foreground color as getReadyScreenHeaderTextColor.
        int resolvedColor = resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.readyScreenSubtextTextColor : ZoomSDK.currentCustomization.guidanceCustomization.readyScreenSubtextTextColor);
        return resolvedColor == 0 ? resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.foregroundColor : ZoomSDK.currentCustomization.guidanceCustomization.foregroundColor) : resolvedColor;
    }

    public static int getRetryScreenHeaderTextColor(Context context) {
        // Same 0 fallback to the guidance foreground color as the ready-screen getters.
        int resolvedColor = resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.retryScreenHeaderTextColor : ZoomSDK.currentCustomization.guidanceCustomization.retryScreenHeaderTextColor);
        return resolvedColor == 0 ? resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.foregroundColor : ZoomSDK.currentCustomization.guidanceCustomization.foregroundColor) : resolvedColor;
    }

    public static int getRetryScreenSubtextColor(Context context) {
        // Same 0 fallback to the guidance foreground color as getRetryScreenHeaderTextColor.
        int resolvedColor = resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.retryScreenSubtextTextColor : ZoomSDK.currentCustomization.guidanceCustomization.retryScreenSubtextTextColor);
        return resolvedColor == 0 ? resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.foregroundColor : ZoomSDK.currentCustomization.guidanceCustomization.foregroundColor) : resolvedColor;
    }

    public static int getRetryScreenImageBorderColor(Context context) {
        // No fallback here: a resolved 0 is returned as it is, alpha included.
        return resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.retryScreenImageBorderColor : ZoomSDK.currentCustomization.guidanceCustomization.retryScreenImageBorderColor);
    }

    public static int getRetryScreenOvalStrokeColor(Context context) {
        // Resolved oval stroke color of the retry screen, returned without a fallback.
        return resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.retryScreenOvalStrokeColor : ZoomSDK.currentCustomization.guidanceCustomization.retryScreenOvalStrokeColor);
    }

    public static int getReadyScreenOvalFillColor(Context context) {
        // Resolved oval fill color of the ready screen, returned without a fallback.
        return resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.readyScreenOvalFillColor : ZoomSDK.currentCustomization.guidanceCustomization.readyScreenOvalFillColor);
    }

    // Sizes are scaled from a 340dp wide layout and adjusted for the screen's aspect ratio relative to 16:9.
    public static int getReviewScreenTextBackgroundCornerRadius() {
        int reviewScreenTextBackgroundCornerRadius = ZoomSDK.currentCustomization.idScanCustomization.reviewScreenTextBackgroundCornerRadius;
        // -1 selects the built-in default of 6; a configured 0 stays 0 and yields a radius of 0.
        if (reviewScreenTextBackgroundCornerRadius == -1) {
            reviewScreenTextBackgroundCornerRadius = 6;
        }
        float size = (float) reviewScreenTextBackgroundCornerRadius;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        // Worked example: if widthPixels is 1440 and dpToPx(340) returns 720, the width factor is
        // 2; when getAspectRatio returns 1.7777778, aspectScale is 1, so a radius of 6 becomes
        // round(2 * 1 * 6) = 12.
        return Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size);
    }

    public static int getReviewScreenTextBackgroundBorderWidth() {
        int reviewScreenTextBackgroundBorderWidth = ZoomSDK.currentCustomization.idScanCustomization.reviewScreenTextBackgroundBorderWidth;
        if (reviewScreenTextBackgroundBorderWidth == -1) {
            reviewScreenTextBackgroundBorderWidth = 0;
        }
        boolean hasBorder = reviewScreenTextBackgroundBorderWidth != 0;
        float size = (float) reviewScreenTextBackgroundBorderWidth;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        // The max keeps any non-zero configured width at 1 pixel or more: a width whose scaled
        // product is 0.4 would round to 0 but returns 1. A configured 0, or -1 with its default of
        // 0, stays 0.
        return Math.max(hasBorder ? 1 : 0, Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size));
    }

    /**
     * Ready-screen radius reads the guidance customization, with the same default of 6 and the
     * same scaling as the review screen.
     */
    public static int getReadyScreenTextBackgroundCornerRadius() {
        int readyScreenTextBackgroundCornerRadius = ZoomSDK.currentCustomization.guidanceCustomization.readyScreenTextBackgroundCornerRadius;
        if (readyScreenTextBackgroundCornerRadius == -1) {
            readyScreenTextBackgroundCornerRadius = 6;
        }
        float size = (float) readyScreenTextBackgroundCornerRadius;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size);
    }

    /**
     * Capture-screen text background radius, default 6 when -1, scaled like the other radii.
     */
    public static int getCaptureScreenTextBackgroundCornerRadius() {
        int captureScreenTextBackgroundCornerRadius = ZoomSDK.currentCustomization.idScanCustomization.captureScreenTextBackgroundCornerRadius;
        if (captureScreenTextBackgroundCornerRadius == -1) {
            captureScreenTextBackgroundCornerRadius = 6;
        }
        float size = (float) captureScreenTextBackgroundCornerRadius;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size);
    }

    /**
     * Capture-screen text border, default 0 when -1, with the same minimum of 1 pixel for non-zero
     * widths.
     */
    public static int getCaptureScreenTextBackgroundBorderWidth() {
        int captureScreenTextBackgroundBorderWidth = ZoomSDK.currentCustomization.idScanCustomization.captureScreenTextBackgroundBorderWidth;
        if (captureScreenTextBackgroundBorderWidth == -1) {
            captureScreenTextBackgroundBorderWidth = 0;
        }
        boolean hasBorder = captureScreenTextBackgroundBorderWidth != 0;
        float size = (float) captureScreenTextBackgroundBorderWidth;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.max(hasBorder ? 1 : 0, Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size));
    }

    /**
     * Frame border width, which defaults to 2 when -1 and is never rounded down to 0 unless
     * configured as 0.
     */
    public static int getBorderWidth() {
        int borderWidth = ZoomSDK.currentCustomization.frameCustomization.borderWidth;
        if (borderWidth == -1) {
            borderWidth = 2;
        }
        boolean hasBorder = borderWidth != 0;
        float size = (float) borderWidth;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.max(hasBorder ? 1 : 0, Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size));
    }

    /**
     * Retry-screen image border, default 1 when -1, with the 1-pixel minimum for non-zero widths.
     */
    public static int getRetryScreenImageBorderWidth() {
        int retryScreenImageBorderWidth = ZoomSDK.currentCustomization.guidanceCustomization.retryScreenImageBorderWidth;
        if (retryScreenImageBorderWidth == -1) {
            retryScreenImageBorderWidth = 1;
        }
        boolean hasBorder = retryScreenImageBorderWidth != 0;
        float size = (float) retryScreenImageBorderWidth;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.max(hasBorder ? 1 : 0, Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size));
    }

    /**
     * ID-scan button radius, default 8 when -1.
     */
    public static int getButtonCornerRadius() {
        int buttonCornerRadius = ZoomSDK.currentCustomization.idScanCustomization.buttonCornerRadius;
        if (buttonCornerRadius == -1) {
            buttonCornerRadius = 8;
        }
        float size = (float) buttonCornerRadius;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size);
    }

    /**
     * ID-scan button border, default 0 when -1, so no border unless one is configured.
     */
    public static int getIdScanButtonBorderWidth() {
        int buttonBorderWidth = ZoomSDK.currentCustomization.idScanCustomization.buttonBorderWidth;
        if (buttonBorderWidth == -1) {
            buttonBorderWidth = 0;
        }
        boolean hasBorder = buttonBorderWidth != 0;
        float size = (float) buttonBorderWidth;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.max(hasBorder ? 1 : 0, Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size));
    }

    public static int getRetryScreenImageCornerRadius() {
        // Below API 21 the radius is always 0, and the customization value is not read at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        int retryScreenImageCornerRadius = ZoomSDK.currentCustomization.guidanceCustomization.retryScreenImageCornerRadius;
        if (retryScreenImageCornerRadius == -1) {
            retryScreenImageCornerRadius = 10;
        }
        float size = (float) retryScreenImageCornerRadius;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size);
    }

    /**
     * Guidance button border, default 0 when -1, with the 1-pixel minimum for non-zero widths.
     */
    public static int getGuidanceButtonBorderWidth() {
        int buttonBorderWidth = ZoomSDK.currentCustomization.guidanceCustomization.buttonBorderWidth;
        if (buttonBorderWidth == -1) {
            buttonBorderWidth = 0;
        }
        boolean hasBorder = buttonBorderWidth != 0;
        float size = (float) buttonBorderWidth;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.max(hasBorder ? 1 : 0, Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size));
    }

    /**
     * Guidance button radius, default 8 when -1.
     */
    public static int getGuidanceButtonCornerRadius() {
        int buttonCornerRadius = ZoomSDK.currentCustomization.guidanceCustomization.buttonCornerRadius;
        if (buttonCornerRadius == -1) {
            buttonCornerRadius = 8;
        }
        float size = (float) buttonCornerRadius;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size);
    }

    /**
     * Oval stroke width, default 6 when -1; a non-zero width never scales down to 0.
     */
    public static int getStrokeWidth() {
        int strokeWidth = ZoomSDK.currentCustomization.ovalCustomization.strokeWidth;
        if (strokeWidth == -1) {
            strokeWidth = 6;
        }
        boolean hasStroke = strokeWidth != 0;
        float size = (float) strokeWidth;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.max(hasStroke ? 1 : 0, Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size));
    }

    /**
     * Oval progress stroke width, with the same default of 6 and the same minimum as
     * getStrokeWidth.
     */
    public static int getProgressStrokeWidth() {
        int progressStrokeWidth = ZoomSDK.currentCustomization.ovalCustomization.progressStrokeWidth;
        if (progressStrokeWidth == -1) {
            progressStrokeWidth = 6;
        }
        boolean hasStroke = progressStrokeWidth != 0;
        float size = (float) progressStrokeWidth;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        return Math.max(hasStroke ? 1 : 0, Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size));
    }

    public static ZoomSize getFeedbackSize() {
        ZoomSize customSize = ZoomSDK.currentCustomization.feedbackCustomization.size;
        // Without a custom size the height defaults to 60 before scaling.
        int height = customSize == null ? 60 : customSize.height;
        int width;
        if (customSize == null) {
            // The default width is the screen width converted by pxToDp, less a 40-unit margin
            // scaled by the same width and aspect factors used for sizes.
            float screenWidth = DisplayUnits.pxToDp(Resources.getSystem().getDisplayMetrics().widthPixels);
            float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
            width = Math.round(screenWidth - Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * 40.0F);
        } else {
            // A custom width is used unscaled, while a custom height is still scaled below.
            width = customSize.width;
        }
        float size = height;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        int scaledHeight = Math.round(Resources.getSystem().getDisplayMetrics().widthPixels / DisplayUnits.dpToPx(340) * aspectScale * size);
        return new ZoomSize(width, scaledHeight);
    }

    /**
     * Builds the feedback bar background from the feedback colors, taken from the alternate
     * customization when it is active, while the corner radius always reads currentCustomization.
     */
    public static GradientDrawable getFeedbackBackgroundDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        int backgroundColors = (ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization : ZoomSDK.currentCustomization).feedbackCustomization.backgroundColors;
        ValueType type = resolveValueType(context, backgroundColors);
        if (type == ValueType.RESOURCE) {
            // A gradient resource becomes the result itself, mutated so later changes stay local.
            // For any other resource the id is read as a color and filled into the fresh
            // GradientDrawable.
            if (ResourceLookup.getDrawable(context, backgroundColors) instanceof GradientDrawable) {
                drawable = (GradientDrawable) ResourceLookup.getDrawable(context, backgroundColors).mutate();
            } else {
                drawable.setColor(ResourceLookup.getColor(context, backgroundColors));
            }
        } else if (type == ValueType.COLOR) {
            drawable.setColor(backgroundColors);
        }
        int cornerRadius = ZoomSDK.currentCustomization.feedbackCustomization.cornerRadius;
        // -1 selects a default radius of 3.
        float size = cornerRadius == -1 ? 3 : cornerRadius;
        float aspectScale = ScreenMetrics.getAspectRatio() / 1.7777778F;
        // The scaled radius is rounded, multiplied by the frame's sizeRatio, truncated to int and
        // then converted by dpToPx. For example, a rounded value of 6 with sizeRatio 0.8 gives
        // (int) 4.8 = 4 before conversion.
        drawable.setCornerRadius(DisplayUnits.dpToPx((int) (Math.round(Resources.getSystem().getDisplayMetrics().widthPixels
                / DisplayUnits.dpToPx(340) * aspectScale * size) * ZoomSDK.currentCustomization.frameCustomization.sizeRatio)));
        return drawable;
    }

    public static int getStrokeColor(Context context) {
        int value = ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.ovalCustomization.strokeColor : ZoomSDK.currentCustomization.ovalCustomization.strokeColor;
        // The stroke color follows the alternate customization when active, but the opacity flag
        // is always read from currentCustomization.
        boolean forceOpaque = ZoomSDK.currentCustomization.forceOpaqueOvalStroke;
        int resolvedColor = resolveColor(context, value);
        return forceOpaque ? Color.argb(255, Color.red(resolvedColor), Color.green(resolvedColor), Color.blue(resolvedColor)) : resolvedColor;
    }

    /**
     * Color of the capture screen's focus message, alternate when active.
     */
    public static void applyCaptureFocusTextColor(TextView textView) {
        int value = ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.idScanCustomization.captureScreenFocusMessageTextColor : ZoomSDK.currentCustomization.idScanCustomization.captureScreenFocusMessageTextColor;
        ValueType type = resolveValueType(textView.getContext(), value);
        if (type == ValueType.RESOURCE) {
            textView.setTextColor(ResourceLookup.getColor(textView.getContext(), value));
        } else if (type == ValueType.COLOR) {
            textView.setTextColor(value);
        }
    }

    public static int getSelectionBackgroundAlpha(Context context) {
        // forceOpaqueBackground short-circuits to 255 before any color is classified.
        if (ZoomSDK.currentCustomization.forceOpaqueBackground) {
            return 255;
        }
        return getColorAlpha(context, ZoomSDK.forceDefaultBackground ? -1 : ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBackgroundColors);
    }

    public static int getCaptureScreenBackgroundColor(Context context) {
        // Resolved capture-screen background, returned with its own alpha.
        return resolveColor(context, ZoomSDK.forceDefaultBackground ? -1 : ZoomSDK.currentCustomization.idScanCustomization.captureScreenBackgroundColor);
    }

    /**
     * Applies the selection-screen background with applyBackground's opaque handling.
     */
    public static void applySelectionBackground(View view) {
        applyBackground(view, ZoomSDK.forceDefaultBackground ? -1 : ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBackgroundColors);
    }

    /**
     * Resolved capture frame stroke color, alternate when active.
     */
    public static int getCaptureFrameStrokeColor(Context context) {
        return resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.idScanCustomization.captureFrameStrokeColor : ZoomSDK.currentCustomization.idScanCustomization.captureFrameStrokeColor);
    }

    /**
     * Review-screen text color, alternate when active.
     */
    public static void applyReviewTextColor(TextView textView) {
        int value = ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.idScanCustomization.reviewScreenForegroundColor : ZoomSDK.currentCustomization.idScanCustomization.reviewScreenForegroundColor;
        ValueType type = resolveValueType(textView.getContext(), value);
        if (type == ValueType.RESOURCE) {
            textView.setTextColor(ResourceLookup.getColor(textView.getContext(), value));
        } else if (type == ValueType.COLOR) {
            textView.setTextColor(value);
        }
    }

    /**
     * Resolved frame border color, alternate when active.
     */
    public static int getBorderColor(Context context) {
        return resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.frameCustomization.borderColor : ZoomSDK.currentCustomization.frameCustomization.borderColor);
    }

    /**
     * Frame background color, made opaque only when forceOpaqueBackground is set.
     * convertGradientColors and getColorAlpha both use it on devices below API 24.
     */
    public static int getBackgroundColor(Context context) {
        int value = ZoomSDK.forceDefaultBackground ? -1 : ZoomSDK.currentCustomization.frameCustomization.backgroundColor;
        boolean forceOpaque = ZoomSDK.currentCustomization.forceOpaqueBackground;
        int resolvedColor = resolveColor(context, value);
        return forceOpaque ? Color.argb(255, Color.red(resolvedColor), Color.green(resolvedColor), Color.blue(resolvedColor)) : resolvedColor;
    }

    /**
     * Central color resolver: non-resource values come back unchanged, alpha included, and
     * resource ids are looked up as colors.
     */
    public static int resolveColor(Context context, int value) {
        ValueType type = resolveValueType(context, value);
        return type != ValueType.RESOURCE ? value : ResourceLookup.getColor(context, value);
    }

    /**
     * Drawable counterpart of applyBackground for the guidance background. The same opaque rules
     * apply, but the result is returned instead of set on a view, and both color cases produce a
     * new GradientDrawable.
     */
    public static Drawable getBackgroundDrawable(Context context) {
        GradientDrawable gradientDrawable;
        int value = ZoomSDK.forceDefaultBackground ? -1 : ZoomSDK.currentCustomization.guidanceCustomization.backgroundColors;
        ValueType type = resolveValueType(context, value);
        if (type != ValueType.RESOURCE) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.argb(255, Color.red(value), Color.green(value), Color.blue(value)));
        } else if (ResourceLookup.getDrawable(context, value) != null) {
            // mutate() keeps the alpha changes from reaching other users of the same drawable
            // resource.
            Drawable drawable = ResourceLookup.getDrawable(context, value).mutate();
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setAlpha(255);
                return drawable;
            } else if (drawable instanceof GradientDrawable) {
                return convertGradientColors(context, (GradientDrawable) drawable);
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setAlpha(255);
                return drawable;
            }
            // Drawable resources of any other type are returned as they are.
            return drawable;
        } else {
            // A resource with no drawable is read as a color and forced opaque, like the literal
            // case.
            int color = ResourceLookup.getColor(context, value);
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
        }
        return gradientDrawable;
    }

    /**
     * Alpha of the guidance background; 255 when forceOpaqueBackground is set.
     */
    public static int getBackgroundAlpha(Context context) {
        if (ZoomSDK.currentCustomization.forceOpaqueBackground) {
            return 255;
        }
        return getColorAlpha(context, ZoomSDK.forceDefaultBackground ? -1 : ZoomSDK.currentCustomization.guidanceCustomization.backgroundColors);
    }

    public static void applyForegroundColorFilter(Context context, Drawable drawable) {
        // SRC_IN keeps the drawable's own alpha mask and paints every visible pixel in the
        // guidance foreground color, so icons are tinted without losing their shape.
        drawable.setColorFilter(resolveColor(context, ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.foregroundColor : ZoomSDK.currentCustomization.guidanceCustomization.foregroundColor), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Reports the alpha byte, from 0 to 255, that a value would draw with, following the same
     * resource and color split as the rest of the class.
     */
    public static int getColorAlpha(Context context, int value) {
        ValueType type = resolveValueType(context, value);
        if (type == ValueType.RESOURCE) {
            int color;
            Drawable drawable = ResourceLookup.getDrawable(context, value);
            if (drawable != null) {
                if (drawable instanceof ShapeDrawable) {
                    return ((ShapeDrawable) drawable).getPaint().getAlpha();
                }
                if (!(drawable instanceof GradientDrawable)) {
                    // Drawables other than shape, gradient or color report 255, as does a gradient
                    // on API 24 and later whose getColors returns null.
                    return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getAlpha() : 255;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] colors = ((GradientDrawable) drawable).getColors();
                    if (colors != null) {
                        // The result is the integer mean of the stops' alphas; stops with alpha
                        // 255 and 128 give (255 + 128) / 2 = 191.
                        int alphaSum = 0;
                        for (int index = 0; index < colors.length; index++) {
                            switch (resolveValueType(context, colors[index])) {
                                case RESOURCE:
                                    // Shifting right by 24 and masking with 255 isolates the alpha
                                    // byte. The mask is needed because >> keeps the sign:
                                    // 0x80FF0000 >> 24 is 0xFFFFFF80, and & 255 leaves 128.
                                    alphaSum += (ResourceLookup.getColor(context, colors[index]) >> 24) & 255;
                                    break;
                                case COLOR:
                                    alphaSum += (colors[index] >> 24) & 255;
                                    break;
                                default:
                                    break;
                            }
                        }
                        return alphaSum / colors.length;
                    }
                    return 255;
                } else {
                    // Below API 24 the stops cannot be read, so the alpha of the frame background
                    // color is reported, matching what convertGradientColors paints there.
                    color = getBackgroundColor(context);
                }
            } else {
                // A resource with no drawable is read as a color.
                color = ResourceLookup.getColor(context, value);
            }
            return (color >> 24) & 255;
        } else if (type != ValueType.COLOR) {
            return 255;
        } else {
            return (value >> 24) & 255;
        }
    }

    /**
     * Both drawables are cast to GradientDrawable without a check, so callers must pass gradient
     * drawables. The secondary fill is the same color at half alpha.
     */
    public static void applyProgressColors(ProgressBar progressBar, Drawable progressDrawable, Drawable secondaryDrawable) {
        int value = (ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization : ZoomSDK.currentCustomization).resultScreenCustomization.uploadProgressFillColor;
        ValueType type = resolveValueType(progressBar.getContext(), value);
        if (type != ValueType.RESOURCE) {
            if (type == ValueType.COLOR) {
                ((GradientDrawable) progressDrawable).setColor(value);
                ((GradientDrawable) secondaryDrawable).setColor(withAlphaScale(value, 0.5f));
            }
            return;
        }
        ((GradientDrawable) progressDrawable).setColor(ResourceLookup.getColor(progressBar.getContext(), value));
        ((GradientDrawable) secondaryDrawable).setColor(withAlphaScale(ResourceLookup.getColor(progressBar.getContext(), value), 0.5f));
    }

    /**
     * Same unchecked GradientDrawable cast as applyProgressColors.
     */
    public static void applyProgressTrackColor(ProgressBar progressBar, Drawable drawable) {
        int value = (ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization : ZoomSDK.currentCustomization).resultScreenCustomization.uploadProgressTrackColor;
        ValueType type = resolveValueType(progressBar.getContext(), value);
        if (type == ValueType.RESOURCE) {
            ((GradientDrawable) drawable).setColor(ResourceLookup.getColor(progressBar.getContext(), value));
        } else if (type == ValueType.COLOR) {
            ((GradientDrawable) drawable).setColor(value);
        }
    }

    /**
     * Scales only the alpha channel and copies red, green and blue unchanged; alpha 255 with
     * factor 0.5 gives round(127.5) = 128.
     */
    public static int withAlphaScale(int color, float factor) {
        return Color.argb(Math.round(((float) Color.alpha(color)) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Image id lookup in four steps: the custom ideal image, then the retry-screen ideal image,
     * then an app drawable named zoom_ideal, then the bundled image.
     */
    public static int getIdealZoomImage(Context context) {
        int customImage = ZoomSDK.currentCustomization.guidanceCustomization.imageCustomization.idealZoomImage;
        if (customImage != 0) {
            // The alternate image is consulted only when currentCustomization's image is non-zero,
            // and it replaces that image only when it is non-zero itself.
            return ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.imageCustomization.idealZoomImage != 0 ? ZoomSDK.alternateCustomization.guidanceCustomization.imageCustomization.idealZoomImage : ZoomSDK.currentCustomization.guidanceCustomization.imageCustomization.idealZoomImage : ZoomSDK.currentCustomization.guidanceCustomization.imageCustomization.idealZoomImage;
        }
        int retryImage = ZoomSDK.currentCustomization.guidanceCustomization.retryScreenIdealZoomImage;
        if (retryImage != 0) {
            return ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.retryScreenIdealZoomImage != 0 ? ZoomSDK.alternateCustomization.guidanceCustomization.retryScreenIdealZoomImage : ZoomSDK.currentCustomization.guidanceCustomization.retryScreenIdealZoomImage : ZoomSDK.currentCustomization.guidanceCustomization.retryScreenIdealZoomImage;
        }
        int internalImage = R.drawable.zoom_internal_ideal;
        // getIdentifier returns 0 when the package has no drawable by that name, which is why 0
        // selects the internal image.
        int identifier = context.getResources().getIdentifier("zoom_ideal", "drawable", context.getPackageName());
        return identifier != 0 ? identifier : internalImage;
    }

    /**
     * Reads only currentCustomization. The image customization's value wins, then the guidance
     * field, then a zoom_camera drawable in the app, then the internal image.
     */
    public static int getCameraPermissionsScreenImage(Context context) {
        int image = ZoomSDK.currentCustomization.guidanceCustomization.imageCustomization.cameraPermissionsScreenImage;
        if (image == 0) {
            image = ZoomSDK.currentCustomization.guidanceCustomization.cameraPermissionsScreenImage;
            if (image == 0) {
                int internalImage = R.drawable.zoom_internal_camera;
                int identifier = context.getResources().getIdentifier("zoom_camera", "drawable", context.getPackageName());
                return identifier != 0 ? identifier : internalImage;
            }
        }
        return image;
    }

    public static int getInactiveTorchButtonImage() {
        // This getter and the ones below it return the alternate value when the alternate
        // customization is active and that value is non-zero; otherwise they return the current
        // value, which may itself be 0.
        return ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.idScanCustomization.inactiveTorchButtonImage != 0 ? ZoomSDK.alternateCustomization.idScanCustomization.inactiveTorchButtonImage : ZoomSDK.currentCustomization.idScanCustomization.inactiveTorchButtonImage : ZoomSDK.currentCustomization.idScanCustomization.inactiveTorchButtonImage;
    }

    public static int getCustomImage() {
        return ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.cancelButtonCustomization.customImage != 0 ? ZoomSDK.alternateCustomization.cancelButtonCustomization.customImage : ZoomSDK.currentCustomization.cancelButtonCustomization.customImage : ZoomSDK.currentCustomization.cancelButtonCustomization.customImage;
    }

    public static int getCustomActivityIndicatorImage() {
        return ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.resultScreenCustomization.customActivityIndicatorImage != 0 ? ZoomSDK.alternateCustomization.resultScreenCustomization.customActivityIndicatorImage : ZoomSDK.currentCustomization.resultScreenCustomization.customActivityIndicatorImage : ZoomSDK.currentCustomization.resultScreenCustomization.customActivityIndicatorImage;
    }

    public static int[] getRetryScreenSlideshowImages() {
        // An empty alternate slideshow array counts as unset and falls back to the current array.
        return ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.guidanceCustomization.retryScreenSlideshowImages.length != 0 ? ZoomSDK.alternateCustomization.guidanceCustomization.retryScreenSlideshowImages : ZoomSDK.currentCustomization.guidanceCustomization.retryScreenSlideshowImages : ZoomSDK.currentCustomization.guidanceCustomization.retryScreenSlideshowImages;
    }

    public static int getSelectionScreenBrandingImage() {
        return ZoomSDK.isAlternateCustomizationActive() ? ZoomSDK.alternateCustomization.idScanCustomization.selectionScreenBrandingImage != 0 ? ZoomSDK.alternateCustomization.idScanCustomization.selectionScreenBrandingImage : ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBrandingImage : ZoomSDK.currentCustomization.idScanCustomization.selectionScreenBrandingImage;
    }
}
