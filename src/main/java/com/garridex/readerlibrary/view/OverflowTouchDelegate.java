package com.garridex.readerlibrary.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Sends touches inside the given bounds to a view that draws outside its parent's area (the
 * bubble of an anchored view).
 */
public class OverflowTouchDelegate extends TouchDelegate {
    public OverflowTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
    }
}
