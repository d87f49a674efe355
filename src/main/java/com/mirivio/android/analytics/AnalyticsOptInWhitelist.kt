/*
 * Builds fixed allow-lists of analytics events and page views once in init, using the event
 * factories. A third list, the big-data events, is combined with a key-to-value map. An event
 * passes isBigDataWhiteList only when one of its parameters matches a map entry and the event is
 * in that list. Membership is checked with Array.contains, so it depends on how AnalyticsEvent
 * defines equality.
 */
package com.mirivio.android.analytics

import androidx.core.util.Pair
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.events.AnalyticsEvent
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory
import java.util.HashMap

class AnalyticsOptInWhitelist(
    settingsAnalyticsEventFactory: SettingsAnalyticsEventFactory,
    bigDataAnalyticsEventFactory: BigDataAnalyticsEventFactory,
    readingExperienceAnalyticsEventFactory: ReadingExperienceAnalyticsEventFactory,
    audiobooksAnalyticsEventFactory: AudiobooksAnalyticsEventFactory
) {
    /**
     * Exactly two events: the tracking opt-out event and the user metadata update event.
     */
    val eventWhitelist: Array<AnalyticsEvent>
    /**
     * Holds only APP_START.
     */
    val pageViewWhitelist: Array<AnalyticsPageView>

    /**
     * Maps a parameter key to the one value that unlocks the big-data check. It is filled by
     * initBigDataWhiteList.
     */
    private val bigDataWhiteMap: HashMap<Any?, Any?>
    private val bigDataEventWhitelist: Array<AnalyticsEvent>

    init {
        // event types
        eventWhitelist = arrayOf(
            settingsAnalyticsEventFactory.createTrackingOptOutEvent(),
            bigDataAnalyticsEventFactory.createUserMetadataUpdateEvent()
        )

        // page types
        pageViewWhitelist = arrayOf(
            AnalyticsPageView.APP_START
        )

        // big data white list
        bigDataWhiteMap = HashMap()
        // Open and leave events for each reading format, book progress, and the audiobook player
        // events. A big-data parameter match counts only for these.
        bigDataEventWhitelist = arrayOf(
            readingExperienceAnalyticsEventFactory.createOpenContentEpub3Event(),
            readingExperienceAnalyticsEventFactory.createOpenContentZaveEvent(),
            readingExperienceAnalyticsEventFactory.createOpenContentFlepubEvent(),
            readingExperienceAnalyticsEventFactory.createOpenContentSmilFlePubEvent(),
            readingExperienceAnalyticsEventFactory.createOpenContentComicFlepubEvent(),
            bigDataAnalyticsEventFactory.createLeaveContentEpub3Event(),
            bigDataAnalyticsEventFactory.createLeaveContentZave(),
            bigDataAnalyticsEventFactory.createLeaveContentFlePubEvent(),
            bigDataAnalyticsEventFactory.createLeaveContentSmilFlePubEvent(),
            bigDataAnalyticsEventFactory.createLeaveContentComicFlePub(),
            bigDataAnalyticsEventFactory.createBookProgressEvent(),
            audiobooksAnalyticsEventFactory.createStartEvent(),
            audiobooksAnalyticsEventFactory.createPauseEvent(),
            audiobooksAnalyticsEventFactory.createSeekForwardEvent(),
            audiobooksAnalyticsEventFactory.createSeekBackwardEvent(),
            audiobooksAnalyticsEventFactory.createBreakdcrumbEvent(),
            audiobooksAnalyticsEventFactory.createSeekBarForwardEvent(),
            audiobooksAnalyticsEventFactory.createSeekBarBackwardEvent()
        )
        // Runs last in init, after bigDataWhiteMap is assigned, so the map is filled before any
        // check.
        initBigDataWhiteList()
    }

    /**
     * The first pair whose value matches decides the result, and later pairs are not examined. For
     * example, ("Monetization","SubscriptionItem") with a listed event gives true, and with an
     * unlisted event gives false. ("Monetization","Other") gives false, and null params give
     * false.
     */
    fun isBigDataWhiteList(event: AnalyticsEvent, params: Array<Pair<*, *>>?): Boolean {
        if (params == null) return false
        for (pair in params) {
            val whiteValue = bigDataWhiteMap[pair.first] as String?
            if (whiteValue != null && pair.second == whiteValue) {
                return bigDataEventWhitelist.contains(event)
            }
        }
        return false
    }

    private fun initBigDataWhiteList() {
        // The only entry: the key Monetization requires the value SubscriptionItem.
        bigDataWhiteMap["Monetization"] = "SubscriptionItem"
    }
}
