/*
 * Draws a 270-degree arc with a stroke paint, moves its start 10 degrees on each draw and asks for
 * a redraw each time, so the arc keeps turning while a callback is attached.
 */
package com.jalvolia.zoom.sdk.libs;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

// A spinner: an open arc that turns a step each time it is drawn.
public class ActivityIndicator extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float startAngle;

    public ActivityIndicator() {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(6.0f);
    }

    public void setColor(int color) {
        this.paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        // Insets each side by the full 6 px stroke width, so 100x100 bounds draw the arc within
        // 88x88 and the stroke stays inside.
        bounds.inset(this.paint.getStrokeWidth(), this.paint.getStrokeWidth());
        canvas.drawArc(bounds, this.startAngle, 270.0f, false, this.paint);
        // Wraps at 360, so 350 becomes 0 and the angle stays within [0, 360).
        this.startAngle = (this.startAngle + 10.0f) % 360.0f;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
