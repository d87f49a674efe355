/*
 * Sizes a group of text views together: when flagged as master, each size change pushes this
 * view's current width and height onto every dependent as its minimum width and height. Dependents
 * then grow to at least the master's size but may be larger; a view not flagged as master, or
 * without a dependent list, changes nothing.
 */
package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

@SuppressLint("AppCompatCustomView")
public class AutoGroupAdjustTextView extends TextView {
    private List<TextView> dependents;
    private boolean isMaster = false;

    // The constructor is needed for inflation from xml.
    public AutoGroupAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the new size is applied, so getWidth and getHeight return the new values.
        updateWidths();
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public void setDependents(List<TextView> dependents) {
        this.dependents = dependents;
    }

    public void updateWidths() {
        if (isMaster() && dependents != null) {
            for (TextView dependent : dependents) {
                dependent.setMinimumWidth(getWidth());
                dependent.setMinHeight(getHeight());
            }
        }
    }
}
