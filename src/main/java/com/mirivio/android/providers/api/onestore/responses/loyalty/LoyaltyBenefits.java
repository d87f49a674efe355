/*
 * Gson response model holding the benefit entries of two loyalty tiers, each read from its own
 * JSON key and returned by its own getter; a key missing from the JSON leaves its field null.
 */
package com.mirivio.android.providers.api.onestore.responses.loyalty;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class LoyaltyBenefits {

    @SerializedName("KoboLoveBasic")
    LoyaltyBenefitsItem koboLoveBasic;
    @SerializedName("KoboLoveVIP")
    LoyaltyBenefitsItem koboLoveVIP;

    @Nullable
    public LoyaltyBenefitsItem getKoboLoveBasicBenefitsItem() {
        return koboLoveBasic;
    }

    public LoyaltyBenefitsItem getKoboLoveVIPBenefitsItem() {
        return koboLoveVIP;
    }
}
