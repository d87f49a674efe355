package com.mirivio.android.providers.api.onestore.enums;

/**
 * The "SubscriptionStatus" of a book subscription entitlement.
 */
public enum SubscriptionStatus {
    Active,
    Cancelled,
    Inactive
}
