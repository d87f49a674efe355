/*
 * Supplies the Dagger binding for SubscriptionProvider, passing the access-policy handler on as an
 * untyped Lazy so that building the provider does not also build that handler.
 */
package com.mirivio.android.providers.subscriptions;

import dagger.Lazy;

@SuppressWarnings("unused")
public class SubscriptionsModule {

    public SubscriptionProvider subscriptionProvider(SubscriptionDbProvider dbProvider,
                                                     AvailableSubscriptionsProvider availableSubsProvider,
                                                     SubscriptionFeatureStatusHandler featureHandler,
                                                     SubscriptionContentStatusHandler contentHandler,
                                                     Lazy /* SubscriptionAccessPolicyHandler */ contentAccessPolicyHandler) {
        // Returns a new instance on every call; any reuse depends on how callers of this method
        // are scoped.
        return new SubscriptionProvider(dbProvider, availableSubsProvider, featureHandler, contentHandler, contentAccessPolicyHandler);
    }
}
