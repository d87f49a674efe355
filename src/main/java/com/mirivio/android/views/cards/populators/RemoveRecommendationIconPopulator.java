/*
 * Shows a card's remove icon, labels it for accessibility with the content's title, and on tap
 * looks up the recommendation by the holder's id and opens a removal dialog for it. The lookup
 * runs at tap time rather than at bind time, so the dialog uses whatever the provider returns when
 * the icon is pressed.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.util.Func1;
import com.mirivio.android.views.cards.CardViewHolder;

/**
 * Implements showing the remove recommendation icon.
 */
final class RemoveRecommendationIconPopulator implements CardPopulatorDelegate {

    /**
     * Maps a content-holder id to an object that the click handler casts to Recommendation; a null
     * result means no dialog opens.
     */
    private final Func1 mRecommendationProvider;

    RemoveRecommendationIconPopulator(Func1 recommendationProvider) {
        this.mRecommendationProvider = recommendationProvider;
    }

    @Override
    public void populate(final Activity activity, final ContentHolderInterface contentHolder, CardViewHolder holder) {
        ImageView removeItem = holder.mRemoveItem;

        // Layouts without the remove view skip every step below, including the visibility change.
        if (removeItem != null) {
            removeItem.setVisibility(View.VISIBLE);
            // The description is set only when content is present; otherwise the view keeps
            // whatever description it already had.
            if (contentHolder.getContent() != null) {
                removeItem.setContentDescription(activity.getString(R.string.remove_recommendations_content_description,
                        contentHolder.getContent().getTitle()));
            }
            removeItem.setOnClickListener(v-> {
                Recommendation recommendation = (Recommendation) mRecommendationProvider.call(contentHolder.getId());
                if (recommendation != null) {
                    DialogFactory.getRemoveRecommendationsDialog(activity, recommendation).show(activity);
                }
            });
        }
    }
}
