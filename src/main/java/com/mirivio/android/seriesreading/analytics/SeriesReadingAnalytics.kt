/*
 * Reports views of and actions on the next-series-item page to analytics. Each method sends one
 * page view or one factory-built event, tagged with the volume and series ids as key/value pairs.
 * The service is reached on every call through the Provider and then the dagger Lazy, so it is
 * only resolved once a tracking method actually runs.
 */
package com.mirivio.android.seriesreading.analytics

import androidx.core.util.Pair
import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory
import dagger.Lazy
import javax.inject.Provider

class SeriesReadingAnalytics(private val analyticsService: Provider<Lazy<AnalyticsService>>, private val readingExperienceAnalyticsEventFactory: ReadingExperienceAnalyticsEventFactory) {
    /**
     * Unlike the event methods, the page type comes from the caller rather than from the event
     * factory.
     */
    fun trackNextSeriesItemPageView(pageView: AnalyticsPageView, volumeId: String, seriesId: String) {
        // Ids are sent as pairs under the lowercase keys "volumeid" and "seriesid".
        analyticsService.get().get().trackPageView(pageView, Pair("volumeid", volumeId), Pair("seriesid", seriesId))
    }

    /**
     * Close, exit and go-to-series-bundle events carry only the two ids; their keys must stay
     * identical to the page view's so they can be joined on them.
     */
    fun trackNextSeriesItemPageCloseEvent(volumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageCloseEvent(), Pair("volumeid", volumeId), Pair("seriesid", seriesId))
    }

    fun trackNextSeriesItemPageExitRXEvent(volumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageExitRXEvent(), Pair("volumeid", volumeId), Pair("seriesid", seriesId))
    }

    fun trackNextSeriesItemPageGoToSeriesBundleEvent(volumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageGoToSeriesBundleEvent(), Pair("volumeid", volumeId), Pair("seriesid", seriesId))
    }

    /**
     * Open, skip and item-details events add a third pair keyed "nextvolumeid", placed between the
     * volume and series ids.
     */
    fun trackNextSeriesItemPageOpenNextItemEvent(volumeId: String, nextVolumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageOpenNextItemEvent(), Pair("volumeid", volumeId), Pair("nextvolumeid", nextVolumeId), Pair("seriesid", seriesId))
    }

    fun trackNextSeriesItemPageSkipToLaterItemEvent(volumeId: String, nextVolumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageSkipToLaterItemEvent(), Pair("volumeid", volumeId), Pair("nextvolumeid", nextVolumeId), Pair("seriesid", seriesId))
    }

    fun trackNextSeriesItemPageGoToItemDetails(volumeId: String, nextVolumeId: String, seriesId: String) {
        analyticsService.get().get().trackEvent(readingExperienceAnalyticsEventFactory.createNextSeriesItemPageGoToItemDetails(), Pair("volumeid", volumeId), Pair("nextvolumeid", nextVolumeId), Pair("seriesid", seriesId))
    }
}
