package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The pulse screen's root: the social feed lies under the views attached on top of it (the close
 * button and the pulse indicator).
 */
public class PulseLayout extends FrameLayout {

    public PulseLayout(Context context) {
        super(context);
    }

    public PulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the view of that id above the others. */
    public void attachView(int id) {
        View view = findView(id);
        if (view != null) {
            view.bringToFront();
        }
    }

    public View findView(int id) {
        return findViewById(id);
    }
}
