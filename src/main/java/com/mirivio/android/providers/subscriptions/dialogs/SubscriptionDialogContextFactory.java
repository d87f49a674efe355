/*
 * Builds a SubscriptionDialogContext for each content id. It holds a Provider rather than a
 * SubscriptionProvider, so create asks for the provider again on each call instead of once at
 * construction.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Makes a SubscriptionDialogContext (the subscription state snapshot) for one content id.
 */
public class SubscriptionDialogContextFactory {

    private final Provider<SubscriptionProvider> mSubscriptionProvider;

    @Inject
    public SubscriptionDialogContextFactory(Provider<SubscriptionProvider> subscriptionProvider) {
        mSubscriptionProvider = subscriptionProvider;
    }

    public SubscriptionDialogContext create(String contentId) {
        return new SubscriptionDialogContext(contentId, mSubscriptionProvider.get());
    }
}
