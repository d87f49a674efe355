/*
 * Draws progress as an inner bar whose layout weight is a share of this horizontal LinearLayout's
 * weight sum of 1. Colors for the bar, the completed state and the background come from a
 * styleable with fallback resources; setProgress restores the bar color and setComplete swaps in
 * the completed color.
 */
package com.garridex.readerlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mirivio.android.R;

/**
 * Progress indicator bar built from linear layouts.
 */
public class ProgressIndicatorBar extends LinearLayout {
    private static final float MAX_PROGRESS_PERCENT = 1;
    private int barColorId;
    private int completedColorId;
    private LinearLayout completedBar;

    public ProgressIndicatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // With a weight sum of 1 the inner bar's weight is directly the filled fraction: 0.25
        // takes a quarter of the width.
        setWeightSum(1);
        // The layout's number of another version (0x7f04003b) can't hold in this build, whose layouts
        // are at type byte 0d; it is named here.
        inflate(context, R.layout.progress_indicator_bar_top, this);
        completedBar = (LinearLayout) findViewById(R.id.progress_indicator_top);

        // read parameters
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarIndicatorParameters);
        // Indices 1, 2 and 0 of the styleable give the bar, completed and background colors; each
        // falls back to a fixed resource when the attribute is absent.
        barColorId = a.getResourceId(1, 2131755033);
        completedColorId = a.getResourceId(2, 2131755059);
        int bgColorId = a.getResourceId(0, 2131755058);
        a.recycle();

        // commit parameters
        completedBar.setBackgroundColor(context.getResources().getColor(barColorId));
        this.setBackgroundColor(context.getResources().getColor(bgColorId));
    }

    public void setReverse(boolean isReverse) {
        // Right gravity makes the bar grow from the right edge instead of the left.
        setGravity(isReverse ? Gravity.RIGHT : Gravity.LEFT);
    }

    public void setProgress(float progressPercent) {
        // expected weights
    	LinearLayout.LayoutParams topBarParams = (LayoutParams) completedBar.getLayoutParams();
        // Progress is a fraction, not a percentage: 0.4 fills 40 percent of the width.
        topBarParams.weight = progressPercent;
        completedBar.requestLayout();
        // The normal color is set again so a bar marked complete returns to it on the next update.
        completedBar.setBackgroundColor(getResources().getColor(barColorId));
    }

    public void setComplete() {
        setProgress(MAX_PROGRESS_PERCENT);
        // Applied after setProgress because setProgress resets the color.
        completedBar.setBackgroundColor(getResources().getColor(completedColorId));
    }
}
