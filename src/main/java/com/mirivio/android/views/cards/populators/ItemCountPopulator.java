package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.views.cards.CardViewHolder;

/**
 * A CardPopulator that updates the book/magazine count displayed on the card's UI. The ItemCountPopulator
 * will use the following views from the given CardViewHolder, depending on the render context
 *      {@link CardViewHolder#mItemCount}
 *
 * @see CardViewHolder
 */
final class ItemCountPopulator implements CardPopulatorDelegate {

    @Override
    public void populate(Activity context, ContentHolderInterface contentHolder,
            CardViewHolder holder) {
        // Only piles carry a count. Other holders, and cards without the count view, are left
        // untouched.
        if (holder.mItemCount == null || !(contentHolder instanceof ContentPile)) {
            return;
        }

        ContentPile contentPile = (ContentPile) contentHolder;
        int numContents = contentPile.getNumContents();
        ContentType contentType = contentHolder.getContent().getType();
        // Magazine piles are counted as issues and everything else as books. The count is passed
        // twice: once to choose the plural form, once as the format argument.
        int pluralsResId = contentType == ContentType.Magazine ? R.plurals.issues_upper : R.plurals.books_upper;
        String formattedString = context.getResources().getQuantityString(pluralsResId, numContents, numContents);
        holder.mItemCount.setText(formattedString);
    }
}
