package com.mirivio.android.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Sends touches inside the given bounds (the bubble of an AnchoredView, in window coordinates) to
 * the given view.
 */
public class TouchDelegateArea extends TouchDelegate {
    public TouchDelegateArea(Rect bounds, View delegateView) {
        super(bounds, delegateView);
    }
}
