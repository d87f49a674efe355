/*
 * Gson fills all three fields from the profile's loyalty keys. A missing number key leaves 0, and
 * a missing text key leaves null.
 */
package com.mirivio.android.providers.api.onestore.responses.loyalty;

import com.google.gson.annotations.SerializedName;

/**
 * The user's loyalty membership, part of the profile: tier tag, its text and the points balance.
 */
public class LoyaltyDetails {
    @SerializedName("LoyaltyTags") int loyaltyTags;
    @SerializedName("LoyaltyTagString") String loyaltyTagString;
    @SerializedName("LoyaltyCurrentBalance") int loyaltyCurrentBalance;

    public int getLoyaltyTags() {
        return loyaltyTags;
    }

    public String getLoyaltyTagString() {
        return loyaltyTagString;
    }

    public int getLoyaltyCurrentBalance() {
        return loyaltyCurrentBalance;
    }

    @Override
    public String toString() {
        // The text is wrapped in single quotes: tag 2, text "A" and balance 150 give
        // LoyaltyDetails{loyaltyTags=2, loyaltyTagString='A', loyaltyCurrentBalance=150}.
        return "LoyaltyDetails{loyaltyTags=" + loyaltyTags + ", loyaltyTagString='" + loyaltyTagString
                + "', loyaltyCurrentBalance=" + loyaltyCurrentBalance + '}';
    }
}
