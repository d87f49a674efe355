/*
 * A LinearLayout that creates an AnimatedLayoutController bound to itself in every constructor and
 * forwards each new layout width and height to it as the controller's target size.
 */
package com.ralvavan.utils.widgets.animatedlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AnimatedLinearLayout extends LinearLayout {

    private AnimatedLayoutController _animatedLayout;

    public AnimatedLinearLayout(final Context context) {
        super(context);
        init();
    }

    public AnimatedLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimatedLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        _animatedLayout = new AnimatedLayoutController(this);
    }

    /**
     * super runs first so the params are attached to this view before the controller records their
     * width and height.
     */
    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        _animatedLayout.initializeLayoutParams(params.width, params.height);
    }

}
