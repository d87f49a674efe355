/*
 * Reports under "IsOnline" whether ConnectionUtil says the device is connected. The value is read
 * fresh on every print call and formatted by AnalyticsHelper.
 */
package com.mirivio.android.analytics.attrs

import androidx.core.util.Pair
import com.mirivio.android.analytics.AnalyticsHelper
import com.mirivio.android.util.ConnectionUtil

class IsOnlineAttr(
    private val connectionUtil: ConnectionUtil,
    private val analyticsHelper: AnalyticsHelper
) : AnalyticsAttribute {

    override fun print(): Pair<String, String> {
        return Pair.create("IsOnline", analyticsHelper.booleanToHumanString(connectionUtil.isConnected))
    }
}
