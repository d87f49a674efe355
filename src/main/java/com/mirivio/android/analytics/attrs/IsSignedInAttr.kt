/*
 * Reports under "IsSignedIn" whether the current user is not anonymous. The value is read on each
 * print call and formatted by AnalyticsHelper.
 */
package com.mirivio.android.analytics.attrs

import androidx.core.util.Pair
import com.mirivio.android.analytics.AnalyticsHelper
import com.mirivio.android.providers.UserProvider

class IsSignedInAttr(
    private val userProvider: UserProvider,
    private val analyticsHelper: AnalyticsHelper
) : AnalyticsAttribute {

    override fun print(): Pair<String, String> {
        return Pair.create("IsSignedIn", analyticsHelper.booleanToHumanString(userProvider.isAnonymousUser.not()))
    }
}
