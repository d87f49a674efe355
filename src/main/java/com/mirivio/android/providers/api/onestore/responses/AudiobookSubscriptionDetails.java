package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The user's audiobook subscription, part of the profile. Dates (ms, 0 for none) and the
 * membership status are filled by AudiobookSubscriptionDetailsAdapter.
 */
public class AudiobookSubscriptionDetails {
    @SerializedName("FreeTrialAvailable")
    public boolean mFreeTrialAvailable;
    @SerializedName("CreditBalance")
    public int mCreditBalance;
    public transient AudiobookSubscriptionMembershipStatus mMembershipStatus;
    public transient long mNextBillingDate;
    public transient long mNextCreditDate;
}
