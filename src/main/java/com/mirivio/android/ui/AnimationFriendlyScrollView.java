package com.mirivio.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that never scrolls by itself to bring a focused or resized child on screen, so
 * children animating their size or position do not make the content jump.
 */
public class AnimationFriendlyScrollView extends ScrollView {

    public AnimationFriendlyScrollView(Context context) {
        super(context);
    }

    public AnimationFriendlyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationFriendlyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
