/*
 * Carries the four fields of an item-click analytics event and renders them as two parameter
 * arrays: one with literal keys and one keyed by FirebaseParams values. Every companion factory
 * takes the id from content.getId() and sets the screen to HOME's bigDataName. Each factory picks
 * the view type from its own AnalyticsPageView constant. The content type is fixed to "book" or
 * "audiobook", except for the recently-purchased factory, which reads it from the content.
 */
package com.mirivio.android.analytics

import androidx.core.util.Pair
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.ga4analytics.FirebaseParams
import com.mirivio.android.content.Content

/**
 * Only volumeId is public, and only screen may be null.
 */
class ItemClickedEvent(
    val volumeId: String,
    private val screen: String?,
    private val viewType: String,
    private val contentType: String
) {
    /**
     * Order and keys are fixed: volumeid, Screen, ViewType, contenttype. The screen value may be
     * null.
     */
    fun createAnalyticsParams(): Array<Pair<String, String?>> {
        return arrayOf(
            Pair("volumeid", volumeId),
            Pair("Screen", screen),
            Pair("ViewType", viewType),
            Pair("contenttype", contentType)
        )
    }

    /**
     * Same four values in the same order, but the keys come from FirebaseParams, and screen is
     * sent under ORIGIN.
     */
    fun createFirebaseAnalyticsParams(): Array<Pair<*, *>> {
        return arrayOf(
            Pair(FirebaseParams.BOOK_ID.value, volumeId),
            Pair(FirebaseParams.ORIGIN.value, screen),
            Pair(FirebaseParams.VIEW_TYPE.value, viewType),
            Pair(FirebaseParams.CONTENT_TYPE.value, contentType)
        )
    }

    companion object {
        /**
         * The view type is converted with toString, so the parameter always carries text.
         */
        fun createTop50ClickedEvent(content: Content): ItemClickedEvent {
            return ItemClickedEvent(content.getId(),
                    AnalyticsPageView.HOME.bigDataName,
                    AnalyticsPageView.HOME_TOP50.viewType.toString(),
                    "book")
        }

        fun createRecommendationClickedEvent(content: Content): ItemClickedEvent {
            return ItemClickedEvent(
                content.getId(),
                AnalyticsPageView.HOME.bigDataName,
                AnalyticsPageView.LIBRARY_RECOMMENDED.viewType.toString(),
                "book"
            )
        }

        /**
         * The type is "audiobook" whatever the content actually is.
         */
        fun createAudiobookRecommendationClickedEvent(content: Content): ItemClickedEvent {
            return ItemClickedEvent(
                content.getId(),
                AnalyticsPageView.HOME.bigDataName,
                AnalyticsPageView.LIBRARY_RECOMMENDED_AUDIOBOOKS.viewType.toString(),
                "audiobook"
            )
        }

        fun createRelatedReadsClickedEvent(content: Content): ItemClickedEvent {
            return ItemClickedEvent(
                content.getId(),
                AnalyticsPageView.HOME.bigDataName,
                AnalyticsPageView.RELATED_READS.viewType.toString(),
                "book"
            )
        }

        /**
         * Same shape as the other factories. Only the view type constant differs.
         */
        fun createPopularAudiobooksClickedEvent(content: Content): ItemClickedEvent {
            return ItemClickedEvent(
                content.getId(),
                AnalyticsPageView.HOME.bigDataName,
                AnalyticsPageView.HOME_POPULAR_AUDIOBOOKS.viewType.toString(),
                "audiobook"
            )
        }

        fun createKoboPlusRecommendationClickedEvent(content: Content): ItemClickedEvent {
            return ItemClickedEvent(
                content.getId(),
                AnalyticsPageView.HOME.bigDataName,
                AnalyticsPageView.LIBRARY_RECOMMENDED_KOBO_PLUS_BOOKS.viewType.toString(),
                "book"
            )
        }

        fun createKoboPlusAudiobookRecommendationClickedEvent(content: Content): ItemClickedEvent {
            return ItemClickedEvent(
                content.getId(),
                AnalyticsPageView.HOME.bigDataName,
                AnalyticsPageView.LIBRARY_RECOMMENDED_KOBO_PLUS_AUDIOBOOKS.viewType.toString(),
                "audiobook"
            )
        }

        /**
         * Same shape as the factories named with a ClickedEvent suffix, with type fixed to "book".
         */
        fun createKoboPlusEbook(content: Content): ItemClickedEvent {
            return ItemClickedEvent(
                content.getId(),
                AnalyticsPageView.HOME.bigDataName,
                AnalyticsPageView.LIBRARY_KOBO_PLUS_EBOOKS.viewType.toString(),
                "book"
            )
        }

        fun createFreeEbooks(content: Content): ItemClickedEvent {
            return ItemClickedEvent(
                content.getId(),
                AnalyticsPageView.HOME.bigDataName,
                AnalyticsPageView.LIBRARY_FREE_EBOOKS.viewType.toString(),
                "book"
            )
        }

        /**
         * Sets the type to "audiobook" for the audiobook row, matching the other audiobook
         * factories.
         */
        fun createKoboPLusAudiobooks(content: Content): ItemClickedEvent {
            return ItemClickedEvent(
                content.getId(),
                AnalyticsPageView.HOME.bigDataName,
                AnalyticsPageView.LIBRARY_KOBO_PLUS_AUDIOBOOKS.viewType.toString(),
                "audiobook"
            )
        }

        /**
         * The only factory that reads the type from the content. isAudioBook true gives
         * "audiobook", and anything else gives "book".
         */
        fun createRecentlyPurchasedClickedEvent(content: Content): ItemClickedEvent {
            val type = if (content.isAudioBook) "audiobook" else "book"
            return ItemClickedEvent(
                content.getId(),
                AnalyticsPageView.HOME.bigDataName,
                AnalyticsPageView.LIBRARY_RECENTLY_PURCHASED.viewType.toString(),
                type
            )
        }

        /**
         * All four fields are empty strings, so screen is "" rather than null in both parameter
         * arrays.
         */
        fun createEmptyEvent(): ItemClickedEvent {
            return ItemClickedEvent("", "", "", "")
        }
    }
}
