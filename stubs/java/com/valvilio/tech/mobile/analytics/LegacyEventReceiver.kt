// Stand-in for a part of the in-tree analytics SDK that the tree does not hold: written from its caller
// (RealAnalyticsManager's init). The older SDKs whose event broadcasts it would relay are not in this app,
// so start listens for nothing.
package com.valvilio.tech.mobile.analytics

import android.content.Context

internal class LegacyEventReceiver {
    fun start(context: Context) {
    }
}
