/*
 * Shrinks its measured size to fit a set width-to-height ratio inside the space its parent offers.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.view.SurfaceView;

// The camera preview's surface; it measures itself to the aspect ratio it is given.
public class PreviewSurfaceView extends SurfaceView {
    public float aspectRatio;

    public PreviewSurfaceView(Context context) {
        super(context);
    }

    public void setAspectRatio(int width, int height) {
        this.aspectRatio = ((float) width) / ((float) height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Until a ratio is set it stays 0, and the parent's measured size stands.
        if (this.aspectRatio <= 0) {
            return;
        }
        // Keeps the side that fits: offered 1080x1920 at ratio 0.75, 1080 < 1440, so it measures
        // 1080x1440; offered 1920x1080 at 4:3, 1920 >= 1440, so it measures 1440x1080.
        if (width < height * this.aspectRatio) {
            setMeasuredDimension(width, Math.round(width / this.aspectRatio));
        } else {
            setMeasuredDimension(Math.round(height * this.aspectRatio), height);
        }
    }
}
