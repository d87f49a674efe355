/*
 * Turns an AnalyticsPageView into a GA4 screen_view event whose screen_name parameter is that page
 * view's url.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView

class PageViewEventFactory {
    fun createPageView(pageView: AnalyticsPageView): AnalyticsGA4Event {
        val bundle = Bundle()
        bundle.putString("screen_name", pageView.url)
        return AnalyticsGA4Event("screen_view", bundle)
    }
}
