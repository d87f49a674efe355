/*
 * Sync event carrying a changed book subscription entitlement; as a subscription-holding event it
 * makes the subscription listener record a change.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

public class ChangedSubscriptionEvent extends LibrarySyncEvent<BookSubscriptionEntitlement> implements
        SubscriptionHoldingEvent {
    public ChangedSubscriptionEvent(BookSubscriptionEntitlement subscription) {
        super(subscription);
    }

    @Override
    public BookSubscriptionEntitlement getSubscription() {
        return get();
    }
}
