/*
 * On init, sets the grid's bottom padding to zero and keeps its left, top and right padding as
 * they were.
 */
package com.mirivio.android.library

import com.mirivio.android.views.recycler.AutoSpanGridView

class UnfilterableShelf(private val gridView: AutoSpanGridView) {
    fun init() {
        removeBottomPadding();
    }

    private fun removeBottomPadding() {
        gridView.setPadding(
            gridView.paddingLeft, gridView.paddingTop,
            gridView.paddingRight, 0
        )
    }
}
