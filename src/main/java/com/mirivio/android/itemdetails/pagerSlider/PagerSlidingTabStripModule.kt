/*
 * Wraps one tab strip view and builds a new controller around it on each call, using the demo flag
 * the caller passes.
 */
package com.mirivio.android.itemdetails.pagerSlider

import com.astuetz.PagerSlidingTabStrip

class PagerSlidingTabStripModule(private val pagerSliderView: PagerSlidingTabStrip) {

    fun providePagerSlidingController(isDemo: Boolean): PagerSlidingTabStripController {
        return PagerSlidingTabStripController(pagerSliderView, isDemo)
    }
}
