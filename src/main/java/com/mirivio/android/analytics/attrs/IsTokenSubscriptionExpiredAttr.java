/*
 * Reports whether the token subscription has expired under the IsSubscriptionExpired key,
 * rendering the result through AnalyticsHelper.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.audio.token.TokenSubscription;

public class IsTokenSubscriptionExpiredAttr implements AnalyticsAttribute {

    private final TokenSubscription mSubscription;
    private final AnalyticsHelper mHelper;

    /**
     * The helper is the first parameter, the reverse of the field declaration order.
     */
    IsTokenSubscriptionExpiredAttr(final AnalyticsHelper helper, TokenSubscription subscription) {
        mHelper = helper;
        mSubscription = subscription;
    }

    @Override
    public Pair print() {
        // Negates isActive, so an inactive subscription reports true; the state is read on each
        // print call.
        return Pair.create("IsSubscriptionExpired",
                mHelper.booleanToHumanString(!mSubscription.isActive()));
    }

}
