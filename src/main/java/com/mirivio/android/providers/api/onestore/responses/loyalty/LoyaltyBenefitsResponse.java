package com.mirivio.android.providers.api.onestore.responses.loyalty;

import com.google.gson.annotations.SerializedName;

/**
 * The store's answer to the loyalty benefits request.
 */
public class LoyaltyBenefitsResponse {
    @SerializedName("LoyaltyBenefits") LoyaltyBenefits loyaltyBenefits;

    public LoyaltyBenefits getLoyaltyBenefits() {
        return loyaltyBenefits;
    }
}
