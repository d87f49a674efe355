/*
 * Drops clicks that come within defaultInterval milliseconds of the last accepted click and passes
 * the rest to onDebounceClick.
 */
package com.mirivio.android.util.debounceclick

import android.os.SystemClock
import android.view.View

class DebounceClickListener(
    private val defaultInterval: Int = 1000,
    private val onDebounceClick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked = 0L
    override fun onClick(v: View) {
        val timeClicked = SystemClock.elapsedRealtime()
        // Example: with a click accepted at 5000 ms, a click at 5800 is dropped and one at 6000
        // passes.
        if (timeClicked - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = timeClicked
        onDebounceClick(v)
    }
}
