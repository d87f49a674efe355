/*
 * Stacks a top view, a divider and a bottom view vertically and floats a handle view centred over
 * the divider. A level from 0 to 1 sets the top view's height between the collapsed height and a
 * maximum expanded height, and the bottom view gets the rest. setCollapsed moves the level to 0 or
 * 1, either at once or over a 400 ms animation that requests a layout on each frame. The four
 * children are named by id in XML attributes read in the constructor and looked up after
 * inflation, and both steps must succeed before the first measure.
 */
package com.mirivio.android.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;

public class CollapsibleDividedLayout extends ViewGroup {

    private View topView;
    private View bottomView;
    private View dividerView;
    private View handleView;

    private int topViewId;
    private int bottomViewId;
    private int dividerViewId;
    private int handleViewId;

    /**
     * Share of the first measured height that becomes the top view's maximum expanded height.
     */
    private float expandedPercent = 0.33f;
    /**
     * Top view height at level 0, read from an XML dimension attribute.
     */
    private int collapsedHeight;
    /**
     * Negative until the first onMeasure fixes it from that pass's height; later size changes keep
     * that first value.
     */
    private int maxExpandedHeight = -1;

    private boolean startCollapsed;

    /**
     * Mutable holder for the level, so ObjectAnimator can drive it through the setValue and
     * getValue accessors of its value property.
     */
    private class FloatHolder {
        private float value;

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }

    /**
     * 0 means collapsed and 1 fully expanded; values in between exist only during an animation.
     */
    private FloatHolder currentLevel;

    /**
     * Kept so that a later setCollapsed call can cancel a running animation.
     */
    private ObjectAnimator levelAnimator;

    public CollapsibleDividedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleDividedLayout, 0, 0);

        // Each required id attribute is read by its styleable index, and a missing one fails
        // inflation straight away.
        topViewId = a.getResourceId(6, -1);
        if (topViewId == -1) {
            throw new IllegalArgumentException("Must specify a top view id");
        }

        dividerViewId = a.getResourceId(3, -1);
        if (dividerViewId == -1) {
            throw new IllegalArgumentException("Must specify a divider view id");
        }

        bottomViewId = a.getResourceId(1, -1);
        if (bottomViewId == -1) {
            throw new IllegalArgumentException("Must specify a bottom view id");
        }

        handleViewId = a.getResourceId(4, -1);
        if (handleViewId == -1) {
            throw new IllegalArgumentException("Must specify a handle view id");
        }

        collapsedHeight = (int) a.getDimension(2, -2f);
        // Defaults to collapsed when the attribute is not set.
        startCollapsed = a.getBoolean(5, true);

        // The TypedArray must be recycled once all values are read.
        a.recycle();

        currentLevel = new FloatHolder();
        currentLevel.setValue(startCollapsed ? 0f : 1f);
    }

    public CollapsibleDividedLayout(Context context) {
        this(context, null);
    }

    public void setCollapsed(final boolean collapsed) {
        setCollapsed(collapsed, true);
    }

    public void setCollapsed(final boolean collapsed, boolean animate) {
        // Cancelling first keeps two animators from writing the level at the same time.
        if (levelAnimator != null) {
            levelAnimator.cancel();
            levelAnimator = null;
        }
        if (animate) {
            float newCurrentLevel = collapsed ? 0f : 1f;
            // Starting from the current level means a reversal mid-animation continues from where
            // the top view is; for example, collapsing at level 0.6 animates from 0.6 down to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                currentLevel,
                "value",
                currentLevel.getValue(),
                newCurrentLevel);
            // Each frame stores the level and requests a layout so that onMeasure resizes the top
            // view.
            animator.addUpdateListener(valueAnimator -> {
                float value = (float) valueAnimator.getAnimatedValue();
                currentLevel.setValue(value);
                requestLayout();
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // One more layout after the last frame; onAnimationEnd also follows a cancel.
                    requestLayout();
                }
            });

            animator.setDuration(400);
            levelAnimator = animator;
            animator.start();
        } else {
            currentLevel.setValue(collapsed ? 0f : 1f);
            requestLayout();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so they are resolved here, and a missing one fails
        // inflation rather than the first measure.
        topView = findViewById(topViewId);
        if (topView == null) {
            throw new IllegalArgumentException("Could not find top view");
        }

        dividerView = findViewById(dividerViewId);
        if (dividerView == null) {
            throw new IllegalArgumentException("Could not find divider view");
        }

        bottomView = findViewById(bottomViewId);
        if (bottomView == null) {
            throw new IllegalArgumentException("Could not find bottom view");
        }

        handleView = findViewById(handleViewId);
        if (handleView == null) {
            throw new IllegalArgumentException("Could not find handle view");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (maxExpandedHeight < 0) {
            // Computed only once; for example, a first height of 900 gives 297.
            maxExpandedHeight = (int) (height * expandedPercent);
        }

        float level = currentLevel.getValue();
        // Linear interpolation: with collapsedHeight 100, a maximum of 297 and level 0.5, the top
        // view gets 100 + (int) 98.5 = 198 pixels.
        int topViewHeight = collapsedHeight + (int)((maxExpandedHeight - collapsedHeight) * level);
        topView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(topViewHeight, MeasureSpec.EXACTLY));
        // The divider and the handle keep their own sizes within the parent's constraints.
        measureChild(dividerView, widthMeasureSpec, heightMeasureSpec);
        // The bottom view gets exactly the height left below the top view, 702 pixels in the
        // example above.
        bottomView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height - topViewHeight, MeasureSpec.EXACTLY));
        measureChild(handleView, widthMeasureSpec, heightMeasureSpec);

        // Takes the sizes in the measure specs whatever their mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int topViewBottom = topView.getMeasuredHeight();
        topView.layout(0, 0, topView.getMeasuredWidth(), topViewBottom);

        // Children stack from the top edge at x 0, in the order top, divider, bottom.
        int dividerViewBottom = topViewBottom + dividerView.getMeasuredHeight();
        dividerView.layout(0, topViewBottom, dividerView.getMeasuredWidth(), dividerViewBottom);

        int bottomViewBottom = dividerViewBottom + bottomView.getMeasuredHeight();
        bottomView.layout(0, dividerViewBottom, bottomView.getMeasuredWidth(), bottomViewBottom);

        int handleViewWidth = handleView.getMeasuredWidth();
        int handleViewHeight = handleView.getMeasuredHeight();
        // Centred horizontally within the width minus the left and right padding.
        int handleViewLeft = (getWidth() - getPaddingLeft() - getPaddingRight() - handleViewWidth) / 2;
        // Centres the handle vertically on the divider: with the divider's bottom at 200, a
        // divider height of 2 and a handle height of 40, the top is 200 - 21 = 179, so both
        // centres sit at 199.
        int handleViewTop = dividerViewBottom - (handleViewHeight + dividerView.getMeasuredHeight()) / 2;
        handleView.layout(handleViewLeft, handleViewTop, handleViewLeft + handleViewWidth, handleViewTop + handleViewHeight);
    }
}
