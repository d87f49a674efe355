/*
 * Forwards item clicks from a HeaderCarousel into analytics, reporting each click to both the
 * analytics service and GA4. Each click arrives as a pair of an integer tag and an object.
 * clickToAnalyticEvent picks the matching ItemClickedEvent for the tag, and events whose volumeId
 * is empty are dropped before anything is tracked. All carousel subscriptions go into one
 * CompositeDisposable, so unsubscribeCarouselClicks ends every one of them at once.
 */
package com.mirivio.android.screens.home.carousels

import androidx.core.util.Pair

import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.ItemClickedEvent
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.Content
import com.mirivio.android.util.rxError

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CarouselAnalytics(
    private val analyticsService: AnalyticsService,
    private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
    private val gA4Analytics: GA4Analytics,
) {
    companion object

    private val disposable = CompositeDisposable()

    /**
     * Call this once per carousel. An error reaches the rxError handler, and by Rx rules it ends
     * that carousel's stream, so later clicks on it are not tracked.
     */
    fun subscribeToCarouselClicks(carousel: HeaderCarousel) {
        disposable.add(
            carousel.listenToClickEvents()
                .subscribeOn(Schedulers.io())
                .map { clickToAnalyticEvent(it) }
                .filter { it.volumeId.isNotEmpty() }
                .subscribe(
                    { convertToAnalyticEvent(it) },
                    rxError("Error getting carousel click event")
                )
        )
    }

    /**
     * This disposes the shared composite itself, not just its contents. RxJava disposes anything
     * added to a disposed composite straight away, so subscribing after this call tracks nothing.
     */
    fun unsubscribeCarouselClicks() {
        disposable.dispose()
    }

    // Maps the clicked carousel type to its analytics event
    @Suppress("CyclomaticComplexMethod")
    internal fun clickToAnalyticEvent(
        viewTagObjectPair: Pair<Int, out Any?>,
    ): ItemClickedEvent = when (viewTagObjectPair.first) {
        // Every known tag casts the second element to Content. Tag 7 yields the free-ebooks event,
        // which is the tag FreeBooksCarousel passes. Any tag outside 1 to 11 gets the empty event.
        1 -> ItemClickedEvent.createTop50ClickedEvent(viewTagObjectPair.second as Content)
        2 -> ItemClickedEvent.createRecommendationClickedEvent(viewTagObjectPair.second as Content)
        3 -> ItemClickedEvent.createAudiobookRecommendationClickedEvent(viewTagObjectPair.second as Content)
        4 -> ItemClickedEvent.createRelatedReadsClickedEvent(viewTagObjectPair.second as Content)
        5 -> ItemClickedEvent.createPopularAudiobooksClickedEvent(viewTagObjectPair.second as Content)
        6 -> ItemClickedEvent.createRecentlyPurchasedClickedEvent(viewTagObjectPair.second as Content)
        10 -> ItemClickedEvent.createKoboPlusRecommendationClickedEvent(viewTagObjectPair.second as Content)
        11 -> ItemClickedEvent.createKoboPlusAudiobookRecommendationClickedEvent(viewTagObjectPair.second as Content)
        8 -> ItemClickedEvent.createKoboPlusEbook(viewTagObjectPair.second as Content)
        7 -> ItemClickedEvent.createFreeEbooks(viewTagObjectPair.second as Content)
        9 -> ItemClickedEvent.createKoboPLusAudiobooks(viewTagObjectPair.second as Content)
        else -> ItemClickedEvent.createEmptyEvent()
    }

    /**
     * The same click is reported twice: once as the factory's item-clicked event with the event's
     * spread params, and once to GA4 as a carousel click.
     */
    private fun convertToAnalyticEvent(event: ItemClickedEvent) {
        analyticsService.trackEvent(
            libraryAnalyticsEventFactory.createItemClickedEvent(),
            *event.createAnalyticsParams(),
        )
        gA4Analytics.trackCarouselClicked(event.createFirebaseAnalyticsParams())
    }
}
