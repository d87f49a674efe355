package com.mirivio.android.ui;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * Shadow of a drag on BSDragSurface (its counterpart of View.DragShadowBuilder): the surface asks
 * for the shadow's size and touch point, then has the shadow drawn into a bitmap of that size.
 * By default the shadow is the view itself, touched at its centre.
 */
public class BSDragShadowBuilder {
    protected View view;

    public BSDragShadowBuilder(View view) {
        this.view = view;
    }

    public void onProvideShadowMetrics(Point size, Point touchPoint) {
        size.set(view.getWidth(), view.getHeight());
        touchPoint.set(size.x / 2, size.y / 2);
    }

    public void onDrawShadow(Canvas canvas) {
        view.draw(canvas);
    }
}
