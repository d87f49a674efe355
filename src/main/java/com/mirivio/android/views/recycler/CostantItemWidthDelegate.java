/*
 * Fits as many fixed-width columns as the grid's inner width allows, recomputed on each measure.
 */
package com.mirivio.android.views.recycler;

final class CostantItemWidthDelegate implements SpanSizeDelegate {

    private final AutoSpanGridView mGridView;
    private final int mItemWidth;

    CostantItemWidthDelegate(AutoSpanGridView gridView, int desiredWidth) {
        mGridView = gridView;
        mItemWidth = desiredWidth;
    }

    @Override
    public void onMeasure() {
        int measuredWidth = mGridView.getMeasuredWidth();
        if (measuredWidth == 0 || mItemWidth == 0) {
            // Skipped before the view is measured and for a zero item width, which would divide by
            // zero.
            return;
        }
        // For example, a width of 1080 with 24 px padding on each side and 300 px items gives 1032
        // / 300 = 3 columns.
        int spanCount = (measuredWidth - mGridView.getPaddingLeft() - mGridView.getPaddingRight()) / mItemWidth;
        // A result of 0 is skipped because GridLayoutManager rejects span counts below 1, so the
        // previous count stays.
        if (spanCount > 0) {
            mGridView.setSpanCount(spanCount);
        }

    }
}
