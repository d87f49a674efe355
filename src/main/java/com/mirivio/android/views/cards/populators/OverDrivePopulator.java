/*
 * Shows an expiration line on cards for which OverDriveDataProvider says one should appear, and
 * can hide the author line in that case.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.providers.overdrive.OverDriveDataProvider;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.CardViewHolder;

final class OverDrivePopulator implements CardPopulatorDelegate {
    /**
     * Set per instance through OverDrivePopulatorFactory. When true, showing the expiration text
     * also hides the author view.
     */
    private final boolean mShouldReplaceAuthor;

    OverDrivePopulator(boolean shouldReplaceAuthor) {
        this.mShouldReplaceAuthor = shouldReplaceAuthor;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface contentHolderInterface, CardViewHolder cardViewHolder) {
        TextView overDriveTextView = cardViewHolder.mOverDriveText;

        if (overDriveTextView == null) {
            return;
        }

        OverDriveDataProvider overDriveDataProvider = OverDriveDataProvider.INSTANCE;
        boolean shouldShowExpirationInfo = overDriveDataProvider.shouldShowExpirationInfo(contentHolderInterface);

        if (shouldShowExpirationInfo) {
            overDriveTextView.setText(overDriveDataProvider.getExpiresInText(contentHolderInterface));
            overDriveTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so the card layout does not shift
            // between items with and without expiration text.
            overDriveTextView.setVisibility(View.INVISIBLE);
        }

        // Both must hold: the expiration text is shown, and author replacement is enabled for this
        // instance.
        if (shouldShowExpirationInfo && mShouldReplaceAuthor) {
            Helper.setViewVisibility(cardViewHolder.mAuthorTextView, View.GONE);
        }
    }
}
