/*
 * Offers a mark-as-finished option for library items that are neither finished nor previews. On
 * click, it asks the book helper to mark the item finished and records the event with both
 * analytics trackers when that request is subscribed. Only if marking succeeded can it start a
 * review flow, and only when the content can be rated, reviews are allowed and the user has no
 * review for it yet.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.providers.ReviewsProvider
import com.mirivio.android.reviews.ReviewHelper
import com.mirivio.android.util.rxError

class MarkAsFinishedOptionBuilder: CardViewOptionBuilder {
    private val bookHelper: BookHelper
    private val gA4Analytics: GA4Analytics
    private val analytics: Analytics
    private val screen: String?

    constructor(screen: String?, bookHelper: BookHelper, analytics: Analytics, gA4Analytics: GA4Analytics) {
        this.screen = screen
        this.bookHelper = bookHelper
        this.analytics = analytics
        this.gA4Analytics = gA4Analytics
    }

    override fun build(
        activity: Activity,
        contentHolder: ContentHolderInterface
    ): CardViewOption {
        if (contentHolder is LibraryItem) {
            val item = contentHolder as LibraryItem
            // True only for an unfinished, non-preview item, so the option is visible just in that
            // case.
            val isFinished = !((item.readingStatus).isFinished) && !item.isPreview
            val title = activity.getString(R.string.mark_as_finished_camel)
            return CardViewOption(isFinished, title)
        } else {
            val title = activity.getString(R.string.mark_as_finished_camel)
            return CardViewOption(false, title)
        }
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface) {
        markFinishedAndStartReview(activity, contentHolder)
    }

    private fun markFinishedAndStartReview(activity: Activity, chi: ContentHolderInterface) {
        // The cast relies on build having hidden this option for holders that are not LibraryItem;
        // for any other holder it would throw.
        val item = chi as LibraryItem
        // Tracking runs on subscription, before the result is known; the filter drops a false
        // result so the review step runs only on success.
        bookHelper.markAsFinished(activity, item, true)
            .doOnSubscribe { trackMarkAsFinished(item) }
            .filter { markedAsFinished -> markedAsFinished }
            .subscribe(
                { startRateReview(activity, ((chi as LibraryItem).content)) },
                rxError(this, "error marking as finished")
            )
    }

    private fun trackMarkAsFinished(item: LibraryItem?) {
        // Progress is taken as a fraction: 0.456 gives round(45.6) = 46 percent.
        val percentageComplete = java.lang.Math.round(item!!.progress * 100)
        val origin = Origin.NOT_APPLICABLE
        analytics.trackMarkAsFinished(origin, screen, item.id, percentageComplete, item.content.getType())
        gA4Analytics.trackMarkAsFinished(origin, item.id, percentageComplete, item.content.getType())
    }

    private fun startRateReview(activity: Activity,  content: Content) {
        if (content.canBeRated() && ReviewHelper.INSTANCE.allowReviewAction()) {
            val ratingReview = ReviewsProvider.getInstance().getUserReviewForVolume(content.id)
            // An existing review ends the flow here, so the user is not asked to write another.
            if (ratingReview == null) {
                ReviewHelper.INSTANCE.startWriteReview(activity, content.id, content.type, true)
            }
        }
    }
}
