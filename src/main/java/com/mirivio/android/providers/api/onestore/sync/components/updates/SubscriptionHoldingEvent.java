package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

/**
 * A library sync event that carries a book subscription entitlement.
 */
public interface SubscriptionHoldingEvent {
    BookSubscriptionEntitlement getSubscription();
}
