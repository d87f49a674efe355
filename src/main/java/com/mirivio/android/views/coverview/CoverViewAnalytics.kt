/*
 * Reports the library display type to two analytics back ends: AnalyticsService, with the label as
 * a DisplayType pair, and GA4Analytics. Both public methods map the LibraryViewType to its
 * analyticsLabel inside a Single. A failure in mapping or tracking therefore goes to rxError
 * instead of being thrown to the caller. The two methods differ only in the event they create and
 * the GA4 method they call.
 */
package com.mirivio.android.views.coverview

import androidx.core.util.Pair
import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.constants.events.AnalyticsEvent
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.util.rxError
import io.reactivex.Single

class CoverViewAnalytics(
        private val analyticsService: AnalyticsService,
        private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
        private val gA4Analytics: GA4Analytics
) {

    fun trackLibraryDisplayTypeOnAppStart(libraryViewType: LibraryViewType) {
        // Single.just with no scheduler runs synchronously, so both events are sent before this
        // method returns; if the first tracking call throws, the GA4 call is skipped.
        Single.just(libraryViewType).map { it.analyticsLabel }.subscribe(
            { displayTypeName ->
                trackCoverViewEvent(libraryAnalyticsEventFactory.createLibraryDisplayTypeOnAppStart(), displayTypeName!!)
                gA4Analytics.trackLibraryDisplayTypeOnAppStart(displayTypeName)
            },
            rxError(this, "Error tracking library display type on app start.")
        )
    }
    fun trackLibraryDisplayTypeChanged(libraryViewType: LibraryViewType) {
        Single.just(libraryViewType).map { it.analyticsLabel }.subscribe(
            { displayTypeName ->
                trackCoverViewEvent(libraryAnalyticsEventFactory.createLibraryDisplayTypeChanged(), displayTypeName!!)
                gA4Analytics.trackLibraryDisplayTypeChanged(displayTypeName)
            },
            rxError(this, "Error tracking library display type changed.")
        )
    }

    private fun trackCoverViewEvent(event: AnalyticsEvent, displayTypeName: String) {
        // Both event kinds carry the same DisplayType key with the label as value.
        analyticsService.trackEvent(event, Pair("DisplayType", displayTypeName))
    }
}
