/*
 * Shows or hides a tab strip view based on a demo flag fixed at construction: each
 * updateVisibility call sets it GONE when the flag is true and VISIBLE otherwise.
 */
package com.mirivio.android.itemdetails.pagerSlider

import android.view.View
import com.astuetz.PagerSlidingTabStrip

class PagerSlidingTabStripController(
    private val pagerSlidingView: PagerSlidingTabStrip,
    private val isDemo: Boolean,
) {
    // Hide in the Demo Experience
    fun updateVisibility() {
        if (isDemo) {
            pagerSlidingView.visibility = View.GONE
        } else {
            pagerSlidingView.visibility = View.VISIBLE
        }
    }
}
