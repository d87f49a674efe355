/*
 * Reports the given count under the key "count" as a decimal string.
 */
package com.mirivio.android.analytics.attrs

import androidx.core.util.Pair

class CountAttr(private val mCount: Int) : AnalyticsAttribute {

    override fun print(): Pair<String, String> {
        return Pair.create("count", mCount.toString())
    }
}
