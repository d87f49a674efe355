/*
 * Sets up the overflow menu on a library card. A tap on the menu button, a long press on the card
 * or a secondary mouse press each logs an analytics event, then opens a CardViewPopup built from
 * one fixed array of option builders. The two convenience constructors turn factories into
 * builders using the tracking screen and hand everything to the vararg constructor, which only
 * stores it. populate runs per bound holder; in demo mode it hides the menu button and sets no
 * listeners.
 */
package com.mirivio.android.views.cards.populators

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.events.AnalyticsEvent
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.screens.tracker.PageViewTracker
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.views.cards.CardViewHolder
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder
import com.mirivio.android.views.cards.popupmenu.CardViewOptionBuilder
import com.mirivio.android.views.cards.popupmenu.CardViewPopup
import com.mirivio.android.views.cards.popupmenu.CurrentReadsRemoveOptionBuilder
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory
import com.mirivio.android.views.cards.popupmenu.RemoveOptionBuilder
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder

class CardViewOptionsPopulator : CardPopulatorDelegate {

    /**
     * Log tag handed to RxHelper.errorAction when the analytics URL lookup fails.
     */
    private val TAG: String = CardViewOptionsPopulator::class.java.name
    /**
     * Screen name used both to create option builders from their factories and to look up the page
     * URL for analytics; it may be null.
     */
    private val trackingScreen: String?
    private val analytics: Analytics
    private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory
    /**
     * Option builders, kept in the order they are spread into every CardViewPopup this populator
     * opens.
     */
    private val cardViewOptions: Array<out CardViewOptionBuilder>
    private val deviceFactory: DeviceFactory
    private val pageViewTracker: PageViewTracker

    /**
     * Takes a plain RemoveOptionBuilder and differs from the next constructor in that type and in
     * where deviceFactory and pageViewTracker sit. Share is passed before rate-review, the reverse
     * of the parameter order, so the popup receives them in that order.
     */
    constructor(
        trackingScreen: String?,
        analytics: Analytics,
        libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
        pageViewTracker: PageViewTracker,

        buyOptionBuilder: BuyOptionBuilder,
        redeemOptionBuilderFactory: RedeemOptionBuilderFactory,
        itemDetailsOptionBuilderFactory: ItemDetailsOptionBuilderFactory,
        addToCollectionOptionBuilderFactory: AddToCollectionOptionBuilderFactory,
        rateReviewOptionBuilder: RateReviewOptionBuilder,
        shareOptionBuilder: ShareOptionBuilder,
        markAsFinishedOptionBuilderFactory: MarkAsFinishedOptionBuilderFactory,
        markUnreadOptionBuilderFactor: MarkUnreadOptionBuilderFactory,
        deviceFactory: DeviceFactory,
        removeOptionBuilder: RemoveOptionBuilder) : this(
            trackingScreen,
            analytics,
            libraryAnalyticsEventFactory,
            deviceFactory,
            pageViewTracker,
            buyOptionBuilder,
            redeemOptionBuilderFactory.create(trackingScreen),
            itemDetailsOptionBuilderFactory.create(trackingScreen),
            addToCollectionOptionBuilderFactory.create(trackingScreen),
            shareOptionBuilder,
            rateReviewOptionBuilder,
            markUnreadOptionBuilderFactor.create(trackingScreen),
            markAsFinishedOptionBuilderFactory.create(trackingScreen),
            removeOptionBuilder){}

    /**
     * Same wiring as above, but removal uses a CurrentReadsRemoveOptionBuilder; the parameter
     * order differs from the first constructor, so positional callers must follow this exact
     * order.
     */
    constructor(
            trackingScreen: String?,
            analytics: Analytics,
            pageViewTracker: PageViewTracker,
            libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,

            buyOptionBuilder: BuyOptionBuilder,
            redeemOptionBuilderFactory: RedeemOptionBuilderFactory,
            itemDetailsOptionBuilderFactory: ItemDetailsOptionBuilderFactory,
            addToCollectionOptionBuilderFactory: AddToCollectionOptionBuilderFactory,
            rateReviewOptionBuilder: RateReviewOptionBuilder,
            shareOptionBuilder: ShareOptionBuilder,
            markAsFinishedOptionBuilderFactory: MarkAsFinishedOptionBuilderFactory,
            deviceFactory: DeviceFactory,
            markUnreadOptionBuilderFactor: MarkUnreadOptionBuilderFactory,
            removeOptionBuilder: CurrentReadsRemoveOptionBuilder) : this(
            trackingScreen,
            analytics,
            libraryAnalyticsEventFactory,
            deviceFactory,
            pageViewTracker,
            buyOptionBuilder,
            redeemOptionBuilderFactory.create(trackingScreen),
            itemDetailsOptionBuilderFactory.create(trackingScreen),
            addToCollectionOptionBuilderFactory.create(trackingScreen),
            shareOptionBuilder,
            rateReviewOptionBuilder,
            markUnreadOptionBuilderFactor.create(trackingScreen),
            markAsFinishedOptionBuilderFactory.create(trackingScreen),
            removeOptionBuilder){
    }

    /**
     * Stores its arguments as given, so options reach the popup in exactly the vararg order.
     */
    constructor(trackingScreen: String?,
                analytics: Analytics,
                libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
                deviceFactory: DeviceFactory,
                pageViewTracker: PageViewTracker,
                vararg cardViewOptions: CardViewOptionBuilder) {
        this.trackingScreen = trackingScreen
        this.analytics = analytics
        this.libraryAnalyticsEventFactory = libraryAnalyticsEventFactory
        this.deviceFactory = deviceFactory
        this.pageViewTracker = pageViewTracker
        this.cardViewOptions = cardViewOptions
    }

    override fun populate(activity: Activity, content: ContentHolderInterface, holder: CardViewHolder?) {
        // The safe call proves holder non-null inside this branch; a missing menu button or demo
        // mode skips all listener setup.
        if (holder?.mOptionMenuButton != null && !deviceFactory.isDemoModeEnabled) {
            // One listener shared by all three entry points; each call builds a fresh
            // CardViewPopup over this activity and content, spreading the stored array back into
            // the vararg.
            val listener = View.OnClickListener { view -> CardViewPopup(view, activity, content, *cardViewOptions).show() }
            holder.mOptionMenuButton?.setOnClickListener({ view ->
                trackMenuClicked(libraryAnalyticsEventFactory.createItemOverflowMenuEvent(), content)
                listener.onClick(view)
            })

            val titleTextView = holder.mTitleTextView
            if (titleTextView != null) {
                // The spoken label joins the hint and the card title with a space, e.g. hint plus
                // " Dune"; without a title view a generic label is used.
                holder.mOptionMenuButton?.contentDescription = activity.getString(R.string.overflow_options_menu_accessibility_hint) + " " + titleTextView.text
            } else {
                holder.mOptionMenuButton?.contentDescription = activity.getString(R.string.more_options)
            }

            holder.itemView.setOnLongClickListener { view ->
                trackMenuClicked(libraryAnalyticsEventFactory.createItemLongPressMenuEvent(), content)
                // The menu button, not the pressed card view, is handed to the popup, so every
                // entry point builds it from the same view; returning true consumes the long press
                // so no click follows.
                listener.onClick(holder.mOptionMenuButton)
                true
            }
            // A secondary (right) mouse click opens the menu like a long press
            holder.itemView.setOnTouchListener { view, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN && (event.buttonState and MotionEvent.BUTTON_SECONDARY) != 0) {
                    // A right-click is tracked with the long-press event, matching the long-press
                    // path.
                    trackMenuClicked(libraryAnalyticsEventFactory.createItemLongPressMenuEvent(), content)
                    listener.onClick(holder.mOptionMenuButton)
                    return@setOnTouchListener true
                }
                // Returning false leaves other events to normal click and long-click handling; a
                // secondary press that opened the menu is consumed.
                false
            }
        } else {
            // Reached in demo mode or when there is no menu button; a null holder or button makes
            // this a no-op.
            holder?.mOptionMenuButton?.visibility = View.GONE
        }
    }

    private fun trackMenuClicked(event: AnalyticsEvent, chi: ContentHolderInterface) {
        // Fully qualified because the nested Origin enum below would otherwise shadow the
        // analytics Origin inside this class.
        val origin = com.mirivio.android.analytics.constants.enums.Origin.NOT_APPLICABLE
        // Tracking happens when the tracker emits a page URL; errors go to RxHelper.errorAction
        // under TAG instead of reaching the click handler.
        pageViewTracker.getLatestPageUrlIfScreenEmpty(trackingScreen).subscribe({ url: String -> analytics.trackMenuClicked(event, origin, url, chi.getId(), chi.getContent().getType()) }, RxHelper.errorAction(TAG, "error tracking page view"))
    }

    enum class Origin {
        CurrentReads, All
    }


}
