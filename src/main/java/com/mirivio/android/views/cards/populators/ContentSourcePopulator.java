/*
 * Shows or hides a card's content-source label by choosing at most one uppercase source string for
 * the item. The choice depends on the current library view type: cover view can show only the
 * preview label, while other views prefer subscription, then borrowed, then preview.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.coverview.LibraryViewType;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;

final class ContentSourcePopulator implements CardPopulatorDelegate {
    private final SubscriptionProvider mSubscriptionProvider;
    private final LibraryViewTypeChangedObserver mLibraryViewTypeChangedObserver;

    ContentSourcePopulator(final SubscriptionProvider subscriptionProvider,
                           final LibraryViewTypeChangedObserver libraryViewTypeChangedObserver) {
        mSubscriptionProvider = subscriptionProvider;
        mLibraryViewTypeChangedObserver = libraryViewTypeChangedObserver;
    }

    @Override
    public void populate(final Activity activity,
                         final ContentHolderInterface chi,
                         final CardViewHolder holder) {
        // Cards without the label view are skipped before any cast or subscription lookup happens.
        if (holder.mContentSourceText == null) {
            return;
        }

        // The content item is cast without a type check, so any object that is not a LibraryItem
        // throws here. A null item passes the cast and counts as neither preview nor borrowed.
        final LibraryItem libraryItem = (LibraryItem) chi;
        final boolean viaSubscription = mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(chi);
        final boolean preview = (libraryItem != null && libraryItem.isPreview());
        final boolean isBorrowedBook = (libraryItem != null && libraryItem.isBorrowed());

        String contentSourceType = null;
        // Example: take a borrowed preview that is not shown as obtained via subscription. In
        // cover view it gets the preview label; in any other view it gets the uppercased overdrive
        // string, because borrowed is tested before preview.
        if (mLibraryViewTypeChangedObserver.currentLibraryViewType() == LibraryViewType.COVER_VIEW) {
            if (preview) {
                contentSourceType = Application.getContext().getString(R.string.preview_upper);
            }
        } else {
            if (viaSubscription) {
                contentSourceType = SubscriptionUtils.getSubName().toUpperCase();
            } else if (isBorrowedBook) {
                contentSourceType = Application.getContext().getString(R.string.overdrive).toUpperCase();
            } else if (preview) {
                contentSourceType = Application.getContext().getString(R.string.preview_upper);
            }
        }

        setText(holder.mContentSourceText, contentSourceType);
    }

    /**
     * A null or empty value hides the view, so an item with no source collapses the label instead
     * of keeping text set earlier.
     */
    private void setText(final TextView view, final String value) {
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(value);
            view.setVisibility(View.VISIBLE);
        }
    }
}
