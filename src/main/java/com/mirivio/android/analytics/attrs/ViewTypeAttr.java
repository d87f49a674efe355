/*
 * Reports a page view type under the ViewType key, from either an AnalyticsPageView or a string.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

public class ViewTypeAttr implements AnalyticsAttribute {

    private final String mViewType;

    /**
     * Uses the page view's getViewType result, read once at construction.
     */
    public ViewTypeAttr(AnalyticsPageView view) {
        mViewType = view.getViewType();
    }

    public ViewTypeAttr(final String viewType) {
        mViewType = viewType;
    }

    @Override
    public Pair print() {
        return Pair.create("ViewType", mViewType);
    }

}
