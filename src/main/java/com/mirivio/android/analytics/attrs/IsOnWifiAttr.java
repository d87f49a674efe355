/*
 * Reports whether the device is on Wi-Fi under the IsOnWifi key, turning the boolean into text
 * through AnalyticsHelper.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.util.ConnectionUtil;

public class IsOnWifiAttr implements AnalyticsAttribute {

    private final AnalyticsHelper mAnalyticsHelper;
    private final ConnectionUtil mConnectionUtil;

    IsOnWifiAttr(AnalyticsHelper analyticsHelper, ConnectionUtil connectionUtil) {
        mAnalyticsHelper = analyticsHelper;
        mConnectionUtil = connectionUtil;
    }

    @Override
    public Pair<String, String> print() {
        // Connectivity is queried on each print call, so the value reflects the state when the
        // event is built, not when the attribute was created.
        return Pair.create("IsOnWifi",
                mAnalyticsHelper.booleanToHumanString(mConnectionUtil.isWifiConnected()));
    }

}
