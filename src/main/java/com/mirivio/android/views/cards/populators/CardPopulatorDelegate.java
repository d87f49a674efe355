/*
 * Contract for one step of filling a card: given the activity and a content item, write into the
 * view holder.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.cards.CardViewHolder;

interface CardPopulatorDelegate {
    void populate(final Activity activity,
                  final ContentHolderInterface chi,
                  final CardViewHolder holder);
}
