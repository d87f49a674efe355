/*
 * Shows the star rating and the rating count on a card, except for magazines, where it returns
 * before touching any view.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.CardViewHolder;

final class RatingPopulator implements CardPopulatorDelegate {
    @Override
    public void populate(Activity activity, ContentHolderInterface chi, CardViewHolder itemHolder) {
        // chi.getContent() is dereferenced here and below, so it must be non-null.
        if (chi.getContent().getType() == ContentType.Magazine) return;
        if(itemHolder.mContentRatingContainer != null) {
            Helper.setViewVisibility(itemHolder.mContentRatingContainer, View.VISIBLE);

            if(itemHolder.mContentRating != null) {
                itemHolder.mContentRating.setVisibility(View.VISIBLE);
                // The content's rating becomes the drawable's level, which picks the image for
                // drawables that vary by level.
                itemHolder.mContentRating.setImageLevel(chi.getContent().getRating());
            }

            if(itemHolder.mNumRatings != null) {
                itemHolder.mNumRatings.setVisibility(View.VISIBLE);
                // The rating count is the argument of the num_ratings format string.
                itemHolder.mNumRatings.setText(activity.getString(R.string.num_ratings, chi.getContent().getNumRatings()));
            }
        }
    }
}
