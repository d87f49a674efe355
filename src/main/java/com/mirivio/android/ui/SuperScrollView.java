/*
 * A plain ScrollView subclass: its three constructors only pass their arguments to ScrollView, so
 * it measures, scrolls and flings exactly as ScrollView does.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view holding the whole home screen.
 */
public class SuperScrollView extends ScrollView {

    public SuperScrollView(Context context) {
        super(context);
    }

    public SuperScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
