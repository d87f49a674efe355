/*
 * Gson model of the user profile. Most getters return fields as they are. The loyalty getters fall
 * back to fixed defaults when LoyaltyDetails is missing. The promotion getter turns a nested price
 * into a formatted currency string, and the permissions getter hands out a fresh copy.
 */
package com.mirivio.android.providers.api.onestore.responses;

import android.util.ArraySet;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.LoyaltyType;
import com.mirivio.android.providers.api.onestore.responses.loyalty.LoyaltyDetails;

import java.util.Set;

public class Profile {
    @SerializedName("IsChildAccount") private boolean mIsChildAccount;
    @SerializedName("LoyaltyDetails") private LoyaltyDetails mLoyaltyDetails;
    @SerializedName("Geo") private String mGeo;
    @SerializedName("IsLibraryMigrated") private boolean mIsLibraryMigrated;
    /**
     * This Price is the class in this package. The formatter used below is the content Price,
     * which is why it is written with its full name.
     */
    @SerializedName("NewUserPromotion") private Price mNewUserPromotion;
    @SerializedName("AffiliateName") private String mAffiliate;
    @SerializedName("PartnerId") private String mPartnerId;
    @SerializedName("AudiobookSubscriptionDetails") private AudiobookSubscriptionDetails mAudiobookSubscriptionDetails;
    @SerializedName("HasPurchasedBook") private boolean hasPurchasedBook;
    @SerializedName("HasPurchasedAudiobook") private boolean hasPurchasedAudiobook;
    @SerializedName("IsOrangeAffiliated") private boolean mIsOrangeAffiliated;
    /**
     * Read from the JSON key IsEligibleForOrangeDeal.
     */
    @SerializedName("IsEligibleForOrangeDeal") private boolean mIsOrangeInclusionElligible;
    @SerializedName("PrivacyPermissions") private Set<String> mPrivacyPermissions;

    public boolean isUserChild() {
        return mIsChildAccount;
    }

    public String getAffiliate() {
        return mAffiliate;
    }

    public String getGeo() {
        return mGeo;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    /**
     * Without loyalty details the result is NONE. Otherwise LoyaltyType maps the tags.
     */
    public LoyaltyType getLoyaltyType() {
        if (mLoyaltyDetails != null) {
            return LoyaltyType.getLoyaltyType(mLoyaltyDetails.getLoyaltyTags());
        } else {
            return LoyaltyType.NONE;
        }
    }

    /**
     * Returns 0 when details are absent, the same value as a real zero balance.
     */
    public int getLoyaltyCurrentBalance() {
        if (mLoyaltyDetails != null) {
            return mLoyaltyDetails.getLoyaltyCurrentBalance();
        }
        return 0;
    }

    /**
     * Returns null when details are absent.
     */
    public String getLoyaltyTagString() {
        if (mLoyaltyDetails != null) {
            return mLoyaltyDetails.getLoyaltyTagString();
        }
        return null;
    }

    public boolean isLibraryMigrated() {
        return mIsLibraryMigrated;
    }

    /**
     * Returns null when there is no promotion, or when parsing or formatting fails.
     */
    public String getNewUserPromotion() {
        try {
            if (mNewUserPromotion != null) {
                // Parses the price text, so "4.99" becomes 4.99. A null or non-numeric price
                // throws here, and the exception is caught below.
                Double value = Double.valueOf(mNewUserPromotion.price);
                return com.mirivio.android.content.Price.createFormat(mNewUserPromotion.currency, true).format(value);
            }
        } catch (RuntimeException re) {
            Log.e(getClass().getSimpleName(), "Error formatting new user promotion value", re);
        }
        return null;
    }

    public AudiobookSubscriptionDetails getAudiobookSubscriptionDetails() {
        return mAudiobookSubscriptionDetails;
    }

    public boolean hasPurchasedBook() {
        return hasPurchasedBook;
    }

    public boolean hasPurchasedAudiobook() {
        return hasPurchasedAudiobook;
    }

    public boolean isOrangeAffiliated() {
        return mIsOrangeAffiliated;
    }

    public boolean isOrangeOfferElligible() {
        return mIsOrangeInclusionElligible;
    }

    /**
     * Builds a new set on each call, empty when the JSON had none, so callers never get null and
     * changes to it leave the profile alone.
     */
    public ArraySet<String> getPrivacyPermissions() {
        ArraySet<String> permissions = new ArraySet<>();
        if (mPrivacyPermissions != null) {
            permissions.addAll(mPrivacyPermissions);
        }
        return permissions;
    }

    /**
     * Leaves out both purchase flags and both Orange fields.
     */
    @Override
    public String toString() {
        return "Profile{" +
                "mIsChildAccount=" + mIsChildAccount +
                ", mAffiliate='" + mAffiliate + '\'' +
                ", mGeo='" + mGeo + '\'' +
                ", mPartnerId='" + mPartnerId + '\'' +
                ", mLoyaltyDetails=" + mLoyaltyDetails +
                ", mIsLibraryMigrated=" + mIsLibraryMigrated +
                ", mNewUserPromotion=" + mNewUserPromotion +
                ", mAudiobookSubscriptionDetails=" + mAudiobookSubscriptionDetails +
                ", mPrivacyPermissions=" + mPrivacyPermissions +
                '}';
    }
}
