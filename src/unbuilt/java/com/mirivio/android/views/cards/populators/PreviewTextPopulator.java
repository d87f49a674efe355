/*
 * Fills the card's preview label and shows it only for library items flagged as preview, hiding it
 * otherwise. Cards without that view are left alone.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.CardViewHolder;

import javax.inject.Inject;

public final class PreviewTextPopulator implements CardPopulatorDelegate {

    @Inject SubscriptionProvider mSubscriptionProvider;

    PreviewTextPopulator() {
        // The app component fills mSubscriptionProvider here, and populate relies on that field
        // being set by this call.
        Application.getAppComponent().inject(this);
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface content, CardViewHolder target) {
        if (target.mPreviewTextView != null) {
            // Visibility rests on isPreview alone, while the subscription check only picks the
            // text. For example, a preview item obtained via subscription shows the upper-cased
            // subscription name, and a non-preview item stays hidden whatever its text.
            final boolean shouldShowPreviewText = content instanceof LibraryItem && ((LibraryItem) content).isPreview();
            final boolean shouldShowSubName = mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(content);

            final String previewString = activity.getString(R.string.kobo_preview);
            final String subName = SubscriptionUtils.getSubName().toUpperCase();
            target.mPreviewTextView.setText(shouldShowSubName ? subName : previewString);

            Helper.setViewVisibility(target.mPreviewTextView, shouldShowPreviewText ? View.VISIBLE : View.GONE);
        }
    }
}
