package com.mirivio.android.reviews

import android.app.Activity
import android.app.AlertDialog
import android.text.TextUtils
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.content.ContentType

/**
 * Asks a reader who finished a book to review it; "Write a review" opens the review writer for the book.
 */
object ReviewPrompt {

    /**
     * @param trackingUrl the page path of the screen asking, tracked with the prompt's own path
     * @param sourceId the action that ended the reading; the close-book action tells the writer that the book was closed
     * @param showRatingsSummary what the review writer is told with the close-book state
     */
    fun show(activity: Activity, volumeId: String, trackingUrl: String?, sourceId: Int, showRatingsSummary: Boolean) {
        if (!TextUtils.isEmpty(trackingUrl)) {
            Application.getAppComponent().userTracking().trackPageView("$trackingUrl/ReviewPrompt")
        }
        val closedBook = sourceId == R.id.close_book_menu_item
        AlertDialog.Builder(activity)
                .setMessage(R.string.review_prompt_message)
                .setPositiveButton(R.string.write_a_review) { _, _ ->
                    ReviewHelper.INSTANCE.startWriteReview(activity, volumeId, ContentType.Volume, showRatingsSummary || closedBook)
                }
                .setNegativeButton(R.string.no_thanks, null)
                .show()
    }
}
