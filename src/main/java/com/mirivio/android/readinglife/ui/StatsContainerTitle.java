/*
 * Lets a title bar collapse its section: each tap flips the collapsed flag through setCollapsed,
 * which hides or shows the linked view and swaps the bar's bottom margin. The margin swap only
 * happens once setBottomMarginHidden has given a value of zero or more and the bar's layout params
 * carry margins. The bottom margin the bar had at that first swap is remembered as the shown
 * margin and restored on expand.
 */
package com.mirivio.android.readinglife.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The title bar of a stats section. Tapping it collapses or expands the section's view; while
 * collapsed the bar takes the bottom margin given by setBottomMarginHidden.
 */
public class StatsContainerTitle extends LinearLayout {
    private View collapsableView;
    private boolean collapsed;
    /**
     * Both margins start at -1 to mean not set, since zero is a real margin.
     */
    private int hiddenBottomMargin = -1;
    private int shownBottomMargin = -1;

    public StatsContainerTitle(Context context) {
        this(context, null);
    }

    public StatsContainerTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setCollapsed(!collapsed));
    }

    public void setCollapsableView(View view) {
        collapsableView = view;
        // Applies the current state at once, so a view linked while the bar is already collapsed
        // is hidden straight away.
        setCollapsed(collapsed);
    }

    public void setBottomMarginHidden(int margin) {
        hiddenBottomMargin = margin;
        setCollapsed(collapsed);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        if (collapsableView != null) {
            collapsableView.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (hiddenBottomMargin >= 0 && params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            if (shownBottomMargin < 0) {
                shownBottomMargin = margins.bottomMargin;
            }
            margins.bottomMargin = collapsed ? hiddenBottomMargin : shownBottomMargin;
            setLayoutParams(margins);
        }
    }
}
