package com.ralvavan.utils.widgets.animatedlayout;

import android.util.Log;
import android.view.ViewGroup;

import com.ralvavan.tasks.Debug;
import com.ralvavan.utils.AnimationMultiple;

/**
 * Drives a ViewGroup's height and alpha from AnimationMultiple value callbacks.
 */
public class AnimatedLayoutController implements AnimationMultiple.AnimationMultipleListener {

    public enum AnimatedLayoutState {
        SHOW, HIDE

    }

    private ViewGroup _layout;

    /** Width of the layout */
    private int _widthTarget;
    /** Height of the layout */
    private int _heightTarget;
    /** Animation for expand */
    private AnimationMultiple _animationExpand;
    /** Animation for collapse */
    private AnimationMultiple _animationCollapse;
    /** State of the animation */
    private AnimatedLayoutState _state;
    /** Duration of the animation */
    private int _animationTime;

    /**
     * Constructor.
     * 
     * @param layout
     *            : {@link ViewGroup} to animate.
     */
    public AnimatedLayoutController(final ViewGroup layout) {
        _layout = layout;
        _animationTime = 750;
        _state = AnimatedLayoutState.SHOW;
        buildAnimation();
    }

    /**
     * build the animation
     */
    protected void buildAnimation() {

        // Both animations report to this one listener, so callbacks can be told apart only by
        // their generator.
        _animationExpand = new AnimationMultiple();
        _animationExpand.addAnimationMultipleListener(this);

        _animationCollapse = new AnimationMultiple();
        _animationCollapse.addAnimationMultipleListener(this);
    }

    /**
     * Initialize the height for the expanded state an the width for the layout childs.
     * 
     * @param width
     *            : Width size
     * @param height
     *            : Height size
     */
    public void initializeLayoutParams(final int width, final int height) {
        // Stored as raw layout param values, which may be negative MATCH_PARENT or WRAP_CONTENT
        // constants.
        _widthTarget = width;
        _heightTarget = height;
        if (Debug.LOGENABLED) {
            Log.e("AnimatedLayoutController", "size : " + _widthTarget + ", " + _heightTarget);
        }
    }

    @Override
    public void onAnimationMultipleStarted(final Object generator) {
    }

    @Override
    public void onAnimationMultipleEnded(final Object generator) {
    }

    @Override
    public void onAnimationMultipleStopped(final Object generator) {
    }

    @Override
    public void onAnimationMultipleChanged(final Object generator, final float[] values) {
        // values[0] is a height in pixels, truncated to int; values[1] is alpha from 0 to 1. The
        // layout must already have layout params.
        _layout.getLayoutParams().height = (int) values[0];
        _layout.setAlpha(values[1]);
        // Changing the params field alone does not trigger a new layout pass.
        _layout.requestLayout();
    }

}
