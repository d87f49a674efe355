package com.mirivio.android.ui;

import android.graphics.Point;
import android.view.View;

/**
 * A drag shadow that looks exactly like the view it is set to, held at the touch point it is given (the view's
 * centre until one is set). One builder is reused for each drag, with setView and setTouchPoint.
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
