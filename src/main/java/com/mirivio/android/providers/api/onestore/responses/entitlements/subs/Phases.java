package com.mirivio.android.providers.api.onestore.responses.entitlements.subs;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.products.Period;

/**
 * The currently active phase of a book subscription: its period and its offline access policy.
 */
public class Phases {
    @SerializedName("Period")
    public Period mPeriod;

    @SerializedName("SlidingWindowDeviceContentAccessPolicy")
    public SlidingWindowDeviceContentAccessPolicy mSlidingWindowDeviceContentAccessPolicy;
}
