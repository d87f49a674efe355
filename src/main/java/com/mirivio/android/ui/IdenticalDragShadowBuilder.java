package com.mirivio.android.ui;

import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow that looks exactly like the dragged view; the caller sets which view it copies and
 * where on it the finger is (the view's centre until set).
 */
public class IdenticalDragShadowBuilder extends BSDragShadowBuilder {
    private Point touchPoint;

    public IdenticalDragShadowBuilder(View view) {
        super(view);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setTouchPoint(Point touchPoint) {
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touchPoint) {
        super.onProvideShadowMetrics(size, touchPoint);
        if (this.touchPoint != null) {
            touchPoint.set(this.touchPoint.x, this.touchPoint.y);
        }
    }
}
