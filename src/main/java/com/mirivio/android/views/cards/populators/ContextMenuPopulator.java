/*
 * Card populator step that makes a long press on a card's root view open a
 * VolumeContextMenuDelegate for the card's content, carrying the recommendation flag given at
 * construction.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.views.cards.CardViewHolder;

final class ContextMenuPopulator implements CardPopulatorDelegate {

    private final boolean mIsRecommendation;

    ContextMenuPopulator(boolean isRecommendation) {
        mIsRecommendation = isRecommendation;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface contentHolder, CardViewHolder holder) {
        // A new listener is set on each populate and replaces the earlier one, so a recycled
        // holder's long press acts on the content bound here last.
        holder.itemView.setOnLongClickListener(new VolumeContextMenuDelegate(activity, contentHolder.getContent(), mIsRecommendation));
    }
}
