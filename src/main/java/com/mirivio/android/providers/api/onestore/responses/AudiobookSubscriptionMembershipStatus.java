package com.mirivio.android.providers.api.onestore.responses;

/**
 * The "MembershipStatus" of the user's audiobook subscription; anything unknown reads as Inactive.
 */
public enum AudiobookSubscriptionMembershipStatus {
    Active,
    Inactive
}
