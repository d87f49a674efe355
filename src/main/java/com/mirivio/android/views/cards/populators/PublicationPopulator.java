/*
 * Writes the magazine's publication name into the card's title view when the card has one.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.widget.TextView;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.views.cards.CardViewHolder;

final class PublicationPopulator implements CardPopulatorDelegate {

    @Override
    public void populate(Activity activity, ContentHolderInterface contentHolderInterface, CardViewHolder cardViewHolder) {
        TextView titleTextView = cardViewHolder.mTitleTextView;
        if (titleTextView != null) {
            // Assumes the content is a Magazine; any other content type makes this cast throw
            // ClassCastException.
            Magazine contentItem = (Magazine) contentHolderInterface.getContent();
            titleTextView.setText(contentItem.getPublicationName());
        }
    }
}
