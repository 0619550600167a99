/*
 * Hosts an ActivityIndicator as its drawable callback, so the indicator's invalidateSelf calls
 * redraw this view.
 */
package com.jalvolia.zoom.sdk.libs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

// The view that shows an ActivityIndicator.
public class ActivityIndicatorView extends View {
    public final ActivityIndicator indicator;

    public ActivityIndicatorView(Context context, ActivityIndicator indicator) {
        super(context);
        this.indicator = indicator;
        indicator.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without accepting the indicator here, the view would ignore its invalidations and the
        // spinner would stop.
        return who == this.indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds follow the view's current size on every draw.
        this.indicator.setBounds(0, 0, getWidth(), getHeight());
        this.indicator.draw(canvas);
    }
}
