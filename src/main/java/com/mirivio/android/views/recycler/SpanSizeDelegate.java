package com.mirivio.android.views.recycler;

/**
 * Picks the column count of an AutoSpanGridView; called on each measure of the grid.
 */
interface SpanSizeDelegate {
    void onMeasure();
}
