/*
 * Keeps preview library items, except those the subscription provider shows as obtained via
 * subscription.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

class PreviewsFilter implements ContentHolderFilter {

    private final SubscriptionProvider mSubscriptionProvider;

    PreviewsFilter(SubscriptionProvider subscriptionProvider) {
        mSubscriptionProvider = subscriptionProvider;
    }

    @Override
    public boolean filter(ContentHolderInterface item) {
        // Example: a preview shown as a subscription book fails here, but it passes
        // SubscriptionFilter, which uses the same check without the negation.
        return item instanceof LibraryItem
                && ((LibraryItem) item).isPreview()
                && !mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(item);
    }
}
