/*
 * Sets the grid's column count each time the grid is measured. In cover view with the debug
 * override on, the count comes from debug prefs. Otherwise it comes from an integer resource
 * chosen by the current library view type. Because this runs on every measure, a change of view
 * type takes effect at the next layout pass.
 */
package com.mirivio.android.views.recycler;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.views.coverview.LibraryViewType;

final class ConstantColumnNumberDelegate implements SpanSizeDelegate {

    private final AutoSpanGridView mGridView;


    ConstantColumnNumberDelegate(AutoSpanGridView gridView) {
        mGridView = gridView;
    }

    @Override
    public void onMeasure() {
        boolean coverView = Application.getAppComponent().libraryViewTypeChangedObserver().currentLibraryViewType() ==
                LibraryViewType.COVER_VIEW;
        boolean shouldOverride = Application.getAppComponent().debugPrefs().shouldOverrideCoverCountPerRow();
        int spanCount;
        if (coverView && shouldOverride) {
            // The override applies only to cover view. List view always uses the resource value.
            spanCount = Application.getAppComponent().debugPrefs().getCoverCountPerRow();
        } else {
            int spanCountResId = coverView ? R.integer.cover_card_count_per_row : R.integer.list_card_count_per_row;
            spanCount = Application.getAppComponent().getContext().getResources().getInteger(spanCountResId);
        }
        mGridView.setSpanCount(spanCount);
    }
}
