/*
 * Fills a card's narrator line for audiobooks and hides it for every other content type.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.cards.CardViewHolder;

final class NarratorPopulator implements CardPopulatorDelegate {
    @Override
    public void populate(Activity activity, ContentHolderInterface contentHolderInterface, CardViewHolder cardViewHolder) {
        // Cards without a narrator view are left alone. With one, the view is always set to
        // VISIBLE or GONE, so its visibility never carries over from an earlier bind.
        if (cardViewHolder.mNarratorTextView != null) {
            if(contentHolderInterface.getContent() instanceof Audiobook)
                populateNarrator(activity, (Audiobook) contentHolderInterface.getContent(), cardViewHolder);
            else
                cardViewHolder.mNarratorTextView.setVisibility(View.GONE);
        }
    }

    private void populateNarrator(Activity activity, Audiobook content, CardViewHolder cardViewHolder) {
        final String narrator = content.getNarrator();
        // A null or empty narrator hides the line; otherwise the narrator becomes the format
        // argument of the narrated-by string.
        if (TextUtils.isEmpty(narrator)) {
            cardViewHolder.mNarratorTextView.setVisibility(View.GONE);
        } else {
            cardViewHolder.mNarratorTextView.setText(activity.getString(R.string.audiobook_narrated_by, narrator));
            cardViewHolder.mNarratorTextView.setVisibility(View.VISIBLE);
        }
    }
}
