/*
 * As a subscription-holding event, it makes the subscription listener flag a change that is acted
 * on at the next finished sync.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

/**
 * New subscription entitlement
 */
public class NewSubscriptionEvent extends LibrarySyncEvent<BookSubscriptionEntitlement> implements
        SubscriptionHoldingEvent {
    public NewSubscriptionEvent(BookSubscriptionEntitlement newSubscription) {
        super(newSubscription);
    }

    @Override
    public BookSubscriptionEntitlement getSubscription() {
        return get();
    }
}
