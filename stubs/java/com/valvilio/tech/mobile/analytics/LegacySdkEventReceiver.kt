// Stand-in for a part of the in-tree analytics SDK that the tree does not hold: written from its caller
// (RealAnalyticsManager's init). The older sign-in SDK whose broadcasts it would take is not in this app,
// so start listens for nothing.
package com.valvilio.tech.mobile.analytics

import android.content.Context

internal class LegacySdkEventReceiver(private val cache: LocalCache) {
    fun start(context: Context) {
    }
}
