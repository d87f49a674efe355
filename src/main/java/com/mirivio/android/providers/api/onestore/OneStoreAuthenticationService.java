/*
 * Retrofit interface for three POST endpoints: device authentication, refresh of that
 * authentication, and exchange of a token for a social authentication response. Each method only
 * returns a Call, which the caller must execute or enqueue.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.responses.AuthenticationTokenRequest;
import com.mirivio.android.providers.api.onestore.responses.DeviceAccessRequest;
import com.mirivio.android.providers.api.onestore.responses.DeviceAuth;
import com.mirivio.android.providers.api.onestore.responses.RefreshAccessTokenRequest;
import com.mirivio.android.providers.api.onestore.responses.SocialAuthResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OneStoreAuthenticationService {

    @POST("v1/auth/device")
    Call<DeviceAuth> getDeviceAuthentication(@Body DeviceAccessRequest accessRequest);

    /**
     * Unlike the other two calls, the refresh request also carries an Authorization header whose
     * value the caller passes in.
     */
    @POST("v1/auth/refresh")
    Call<DeviceAuth> refreshDeviceAuthentication(@Body RefreshAccessTokenRequest refreshRequest,
                                                           @Header("Authorization") String authHeaderValue);

    @POST("v1/auth/exchange")
    Call<SocialAuthResponse> sendAuthenticationToken(@Body AuthenticationTokenRequest tokenRequest);
}
