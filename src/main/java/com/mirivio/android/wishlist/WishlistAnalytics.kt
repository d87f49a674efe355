/*
 * Sends wishlist add and remove analytics for the item shown on a screen. start subscribes to the
 * view's selected-state events and keeps only the first event in each 500 ms window. It pairs each
 * kept event with the latest content from itemDetailsContentLoader and routes it to an add or
 * remove tracker. A true state is logged as a removal and a false one as an add. Removals are also
 * sent to GA4Analytics. The single subscription lives in wishlistAnalyticsDisposable, and stop
 * releases it.
 */
package com.mirivio.android.wishlist

import androidx.core.util.Pair
import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.MonetizationText
import com.mirivio.android.analytics.attrs.AnalyticsAttributes
import com.mirivio.android.analytics.attrs.IsOnlineAttr
import com.mirivio.android.analytics.attrs.IsSignedInAttr
import com.mirivio.android.analytics.attrs.MonetizationAttr
import com.mirivio.android.analytics.attrs.OriginAttr
import com.mirivio.android.analytics.attrs.ScreenAttr
import com.mirivio.android.analytics.attrs.VolumeIdAttr
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.itemdetails.ItemDetailsContentLoader
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.util.rxError
import com.mirivio.android.wishlist.ui.WishlistView
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class WishlistAnalytics(private val screenName: String,
                        private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
                        private var wishlistView: WishlistView?,
                        private val itemDetailsContentLoader: ItemDetailsContentLoader,
                        private val analyticsService: AnalyticsService,
                        private val isOnlineAttr: IsOnlineAttr,
                        private val isSignedInAttr: IsSignedInAttr,
                        private val gA4Analytics: GA4Analytics
) {

    /**
     * SerialDisposable.set disposes whatever it held before, so calling start repeatedly never
     * leaves two subscriptions running.
     */
    val wishlistAnalyticsDisposable = SerialDisposable()

    companion object {
        const val SCREEN_ITEM_DETAILS = "ItemDetails"
        const val SCREEN_END_OF_PREVIEW = "EndOfPreview"
    }

    /**
     * Replaces the tracked view before subscribing, so the new subscription listens to this view
     * rather than the one given to the constructor.
     */
    fun start(wishlistView: WishlistView?) {
        this.wishlistView = wishlistView
        start()
    }

    fun start() {
        wishlistAnalyticsDisposable.set(
                // wishlistView may be null, in which case nothing is tracked
                wishlistView?.selectedStateEvents()
                        ?.throttleFirst(500, TimeUnit.MILLISECONDS) // Ignore repeated events within 500 ms.
                        ?.subscribeOn(Schedulers.io())
                        ?.withLatestFrom(itemDetailsContentLoader.listenToContent(),
                                BiFunction<Boolean, ContentHolderInterface, Pair<Boolean, ContentHolderInterface>> { bool, item -> Pair.create(bool, item) })
                        ?.subscribe(Consumer<Pair<Boolean, ContentHolderInterface>> { pair -> handleWishlisAnalytics(pair) },

                                rxError("Error sending wishlist analytics")))
    }

    /**
     * Passes the current subscription to RxHelper.unsubscribe. A later start installs a new
     * subscription in the same holder.
     */
    fun stop() {
        RxHelper.unsubscribe(wishlistAnalyticsDisposable.get())
    }

    private fun handleWishlisAnalytics(pair: Pair<Boolean, ContentHolderInterface>) {
        // If no content is paired with the event, nothing is tracked.
        val contentHolderInterface = pair.second ?: return
        // Only an explicit true counts as a removal, so a false or null state is tracked as an
        // add.
        if (pair.first == true) {
            trackRemoveFromWishlist(contentHolderInterface)
        } else {
            trackAddToWishlist(contentHolderInterface)
        }
    }

    private fun trackAddToWishlist(chi: ContentHolderInterface) {
        // print() yields the attribute pairs, which are spread into trackEvent's varargs.
        analyticsService.trackEvent(libraryAnalyticsEventFactory.createAddToWishlistEvent(),
                *createWishlistAttributes(chi).print())
    }

    private fun trackRemoveFromWishlist(chi: ContentHolderInterface) {
        analyticsService.trackEvent(libraryAnalyticsEventFactory.createRemoveFromWishlist(), *createWishlistAttributes(chi).print())
        // Only removals go to GA4. The online and signed-in values are the second part of each
        // attribute's printed pair.
        gA4Analytics.trackWishlistRemove(chi.id, screenName, MonetizationText(chi).monetization, isOnlineAttr.print().second, isSignedInAttr.print().second)
    }

    /**
     * screenName fills both the screen and the origin attribute, so the two always match.
     */
    private fun createWishlistAttributes(chi: ContentHolderInterface): AnalyticsAttributes {
        return AnalyticsAttributes().accept(
                VolumeIdAttr(chi.id),
                ScreenAttr(screenName),
                OriginAttr(screenName),
                MonetizationAttr(chi),
                isOnlineAttr,
                isSignedInAttr)
    }
}
