/*
 * Each method returns a Retrofit Call that sends nothing until it is executed or enqueued, and
 * each Call runs only once. Paths resolve against the Retrofit base URL.
 */
package com.mirivio.android.providers.api.onestore.user;

import com.mirivio.android.providers.api.onestore.responses.Profile;
import com.mirivio.android.providers.api.onestore.responses.loyalty.LoyaltyBenefitsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The store's user endpoints (Retrofit).
 */
public interface UserService {

    @GET("v1/user/profile")
    Call<Profile> getUserProfile();

    @GET("v1/user/loyalty/benefits")
    Call<LoyaltyBenefitsResponse> getLoyaltyBenefits();
}
