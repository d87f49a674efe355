/*
 * Shows progress by splitting a row between two margin views, which come from inflating the
 * progress_bar layout into this view, using LinearLayout weights. setProgress turns a fraction
 * into two weights that sum to 100, swaps which side gets which when reversed, and then requests a
 * new layout.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;

public class CustomProgressBar extends RelativeLayout {

    private View progressBarLeftMargin;
    private View progressBarRightMargin;
    private boolean isReversed;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) Application.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.progress_bar, this);

        // setProgress casts these views' params to LinearLayout.LayoutParams, so in the layout
        // both must be children of a LinearLayout.
        progressBarLeftMargin = this.findViewById(R.id.progress_bar_left_margin);
        progressBarRightMargin = this.findViewById(R.id.progress_bar_right_margin);

    }

    /**
     * The argument is a fraction despite its name. For example, 0.25 becomes 25, giving a left
     * weight of 25 and a right weight of 75; when reversed, left gets 75 and right gets 25.
     */
    public void setProgress(double percentage) {
        float percentageOfTotal = (float) (100.0 * percentage);
        float leftMarginPercentage;
        float rightMarginPercentage;

        if (!isReversed()) {
            leftMarginPercentage = percentageOfTotal;
        } else {
            leftMarginPercentage = 100.0f - percentageOfTotal;
        }

        if (!isReversed()) {
            rightMarginPercentage = 100.0f - percentageOfTotal;
        } else {
            rightMarginPercentage = percentageOfTotal;
        }

        ((LinearLayout.LayoutParams) progressBarLeftMargin.getLayoutParams()).weight = leftMarginPercentage;
        ((LinearLayout.LayoutParams) progressBarRightMargin.getLayoutParams()).weight = rightMarginPercentage;
        // Changing the weights in place does not trigger a layout pass, so the new split shows
        // only after this request.
        requestLayout();
    }

    public boolean isReversed() {
        return isReversed;
    }

    /**
     * Affects only the next setProgress call; the current weights are not recomputed.
     */
    public void setReversed(boolean isReversed) {
        this.isReversed = isReversed;
    }

}
