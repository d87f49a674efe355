/*
 * Decides whether a URL is a deep link handled natively. It returns true only when the scheme
 * contains "kobo", the authority is "koboplus" and an activity is given, after calling
 * goToKoboPlusDiscovery.
 */
package com.mirivio.android.web

import android.app.Activity
import android.net.Uri
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.helpers.navigation.Navigation

class KoboDeepLinkNavigator(private val navigation: Navigation) {

    fun isHandledByDeepLink(url: String, activity: Activity?): Boolean {
        val uri = Uri.parse(url)
        // A missing scheme also gives false, since the safe call yields null.
        if (uri.scheme?.contains("kobo") != true) {
            return false
        }
        if (activity != null && uri.authority.equals("koboplus")) {
            navigation.goToKoboPlusDiscovery(activity, Origin.HOME, AnalyticsPageView.SUBSCRIPTIONS_LANDING_PAGE.url)
            return true
        }
        return false
    }
}
