package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mirivio.android.R;

/**
 * Overlays a box and an arrow on one horizontal position. The arrow always sits exactly on it, and
 * the box is moved as needed to stay inside this view.
 */
public class SlidingToast extends RelativeLayout {

    private View arrow;
    private View box;
    private View boxBottom;

    // Arrow horizontal position
    private int position;

    public SlidingToast(Context context) {
        this(context, null);
    }

    public SlidingToast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        box = findViewById(R.id.box);
        boxBottom = findViewById(R.id.box_bottom);
        arrow = findViewById(R.id.arrow);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after RelativeLayout has placed the children, so it replaces only their horizontal
        // placement; their tops and bottoms are kept.
        doToastLayout();
    }

    /**
     * Centres the box on position, then clamps it to the view. Example: view 300, box 100,
     * position 280 gives l = 230, clamped to 200, so the box spans 200..300.
     */
    private void doToastLayout() {
        int l = Math.max(0, position - box.getWidth() / 2);
        l = Math.min(getWidth() - box.getWidth(), l);
        int r = l + box.getWidth();

        box.layout(l, box.getTop(), r, box.getBottom());
        // The bottom strip keeps its own width but shares the box's left edge.
        boxBottom.layout(l, boxBottom.getTop(), l + boxBottom.getWidth(), boxBottom.getBottom());

        // The arrow is centred on position without clamping, so it can move off the box's centre
        // near the edges.
        l = -arrow.getWidth() / 2 + position;
        r = l + arrow.getWidth();
        arrow.layout(l, arrow.getTop(), r, arrow.getBottom());
    }

    public void setPosition(int position) {
        this.position = position;
        doToastLayout();
        invalidate();
    }

}
