/*
 * Checks the entitlement shared by the reading, unread and finished filters. An item qualifies
 * only if it is a LibraryItem with full-or-equivalent accessibility, or one the subscription
 * provider shows as obtained via subscription.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

class FilterUtils {

    private final SubscriptionProvider mSubscriptionProvider;

    FilterUtils(SubscriptionProvider subscriptionProvider) {
        mSubscriptionProvider = subscriptionProvider;
    }

    boolean isFullOrEquivalent(ContentHolderInterface item) {
        if (!(item instanceof LibraryItem)) {
            return false;
        }
        ReadableEntitlementAccessibility accessibility = ((LibraryItem) item).getAccessibility();
        // Because && binds before ||, a null accessibility still passes when the subscription
        // check returns true.
        return accessibility != null && accessibility.isFullOrEquivalent()
                || mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(item);
    }
}
