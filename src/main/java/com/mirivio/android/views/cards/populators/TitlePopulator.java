/*
 * Writes the title of the bound content into a card's title view, if the card has one.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.widget.TextView;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.cards.CardViewHolder;

final class TitlePopulator implements CardPopulatorDelegate {
    @Override
    public void populate(Activity activity, ContentHolderInterface contentHolderInterface, CardViewHolder cardViewHolder) {
        TextView titleTextView = cardViewHolder.mTitleTextView;
        // Some card layouts have no title view, so a null field means there is nothing to fill and
        // the call does nothing.
        if (titleTextView != null) {
            titleTextView.setText(contentHolderInterface.getContent().getTitle());
        }
    }
}
