/*
 * Offers mark-as-unread in a card menu. build makes the option visible only for library items
 * whose reading status is neither ready-to-read nor undefined and that are not previews; onClick
 * asks the book helper to mark the item unread and, when that work is subscribed, reports the
 * action to both analytics services.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.screens.tracker.PageViewTracker
import com.mirivio.android.util.rxError

/**
 * Marks a started or finished library item as unread. Hidden for previews and for items not yet
 * started.
 */
class MarkUnreadOptionBuilder: CardViewOptionBuilder {
    /**
     * May be null; it is handed to the page-view tracker to get the URL reported with the event.
     */
    private val screen: String?
    private val pageViewTracker: PageViewTracker
    private val bookHelper: BookHelper
    private val analytics: Analytics
    private val gA4Analytics: GA4Analytics

    constructor(screen: String?, pageViewTracker: PageViewTracker, bookHelper: BookHelper, analytics: Analytics,
                gA4Analytics: GA4Analytics) {
        this.screen = screen
        this.pageViewTracker = pageViewTracker
        this.bookHelper = bookHelper
        this.analytics = analytics
        this.gA4Analytics = gA4Analytics
    }

    override fun build(activity: Activity, contentHolder: ContentHolderInterface): CardViewOption {
        val title = activity.getString(R.string.mark_as_unread_camel)
        if (contentHolder is LibraryItem) {
            val status = contentHolder.readingStatus
            // All three must hold: a preview stays hidden whatever its status, and so does a
            // non-preview that is ready to read.
            val visible = !status.isReadyToRead && !status.isUndefined && !contentHolder.isPreview
            return CardViewOption(visible, title)
        }
        return CardViewOption(false, title)
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface) {
        // The cast throws for anything but a LibraryItem; build shows the option only for library
        // items.
        val item = contentHolder as LibraryItem
        // Tracking starts on subscribe, before the result is known, so it is reported even if
        // marking then fails; success needs no action and errors go to rxError.
        bookHelper.markAsUnread(activity, item)
            .doOnSubscribe { trackMarkAsUnread(item) }
            .subscribe({ }, rxError(this, "error marking as unread"))
    }

    private fun trackMarkAsUnread(item: LibraryItem) {
        val origin = Origin.NOT_APPLICABLE
        // Both events carry the same id, progress and origin; the first adds the page URL, the GA4
        // one the content title instead.
        pageViewTracker.getLatestPageUrlIfScreenEmpty(screen)
            .subscribe({ url ->
                analytics.trackMarkAsUnread(item.id, item.progress, origin, url, item.content.type)
                gA4Analytics.trackMarkAsUnread(item.id, item.progress, origin, item.content.title, item.content.type)
            }, rxError(this, "error tracking mark as unread"))
    }
}
