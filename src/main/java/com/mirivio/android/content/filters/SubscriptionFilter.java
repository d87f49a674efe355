/*
 * Keeps exactly the items the subscription provider shows as obtained via subscription.
 * PreviewsFilter uses this check negated, so an item passes at most one of the two filters for a
 * given provider state.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

class SubscriptionFilter implements ContentHolderFilter {

    private final SubscriptionProvider mSubscriptionProvider;

    SubscriptionFilter(SubscriptionProvider subscriptionProvider) {
        mSubscriptionProvider = subscriptionProvider;
    }

    @Override
    public boolean filter(ContentHolderInterface item) {
        return mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(item);
    }
}
