package com.garridex.readerlibrary.flow.ui;

import android.graphics.Canvas;
import android.view.View;

/**
* Allows a dispatchDraw method to be defined on a view without having to create a custom view class.
*/
public interface DispatchDrawDecorator {
    /**
     * Called with the view being drawn and its canvas.
     */
    public void dispatchDraw(View view, Canvas canvas);
}
