/*
 * Supplies the rate-and-review entry of a card's popup menu: build decides its visibility from the
 * content and the review helper, and a tap starts the write-review screen for the holder's id and
 * content type.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.reviews.ReviewHelper

/**
 * Opens the write-review page. Shown when the content can be rated and the user may review.
 */
class RateReviewOptionBuilder: CardViewOptionBuilder {

    constructor()

    override fun build(activity: Activity, contentHolder: ContentHolderInterface): CardViewOption {
        // Both checks run on every build, so the option hides as soon as either one stops allowing
        // it.
        val visible = contentHolder.content.canBeRated() && ReviewHelper.INSTANCE.allowReviewAction()
        return CardViewOption(visible, activity.getString(R.string.rate_and_review))
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface) {
        ReviewHelper.INSTANCE.startWriteReview(activity, contentHolder.id, contentHolder.content.type, false)
    }
}
