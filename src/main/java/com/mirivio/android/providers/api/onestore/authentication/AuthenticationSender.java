/*
 * Performs the blocking HTTP calls for device and social authentication through
 * OneStoreAuthenticationService. The device calls return the response body, which Retrofit leaves
 * null on a non-success status, and let IOException reach the caller. Social token sending instead
 * catches every exception and returns null. It keeps a body only on success or, for status 307, a
 * conflict response read from the error body.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import com.mirivio.android.providers.api.onestore.OneStoreAuthenticationService;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.responses.AuthenticationTokenRequest;
import com.mirivio.android.providers.api.onestore.responses.DeviceAccessRequest;
import com.mirivio.android.providers.api.onestore.responses.DeviceAuth;
import com.mirivio.android.providers.api.onestore.responses.RefreshAccessTokenRequest;
import com.mirivio.android.providers.api.onestore.responses.SocialAuthResponse;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import java.io.IOException;

import javax.inject.Singleton;

import retrofit2.Response;

@Singleton
class AuthenticationSender {

    private static final String TAG = "AuthenticationSender";
    /**
     * The one failure status whose error body is parsed rather than discarded.
     */
    private static final int ACCOUNT_EXISTS_FOR_OTHER_IDENTITY_ERROR = 307;

    private final OneStoreAuthenticationService mAuthenticationService;

    AuthenticationSender(OneStoreAuthenticationService authenticationService) {
        mAuthenticationService = authenticationService;
    }

    DeviceAuth getDeviceAuthentication() throws IOException {
        // execute blocks the calling thread until the response arrives.
        Response<DeviceAuth> response = mAuthenticationService.getDeviceAuthentication(
                new DeviceAccessRequest()).execute();
        return response.body();
    }

    DeviceAuth refreshDeviceAuthentication(String refreshToken, String refreshHeader) throws IOException {
        // The refresh token goes into the request object, and the refresh header value is passed
        // as its own argument.
        Response<DeviceAuth> response = mAuthenticationService.refreshDeviceAuthentication(
                new RefreshAccessTokenRequest(refreshToken), refreshHeader).execute();
        return response.body();
    }

    SocialAuthResponse sendAuthenticationToken(final String accessToken, final String authenticationProvider,
                                               boolean override) {
        // Any exception, whether from the network or from parsing, is logged and turned into null.
        try {
            AuthenticationTokenRequest authenticationTokenRequest =
                    new AuthenticationTokenRequest(accessToken, authenticationProvider, override);
            Response<SocialAuthResponse> response =
                    mAuthenticationService.sendAuthenticationToken(authenticationTokenRequest).execute();

            return getSocialAuthResponse(response);
        } catch (Exception exception) {
            Log.e(TAG, "Exception while sending authentication token", exception);
            return null;
        }
    }

    /**
     * Example: status 200 returns the body; 307 returns the parsed error body marked as a
     * conflict; 401 is logged and yields null.
     */
    private SocialAuthResponse getSocialAuthResponse(Response<SocialAuthResponse> response) throws IOException {
        SocialAuthResponse socialAuthResponse = null;
        if (response.isSuccessful()) {
            socialAuthResponse = response.body();
        } else {
            int code = response.code();
            Log.e(TAG, "AuthenticationTokenRequest failed: " + code);
            if (code == ACCOUNT_EXISTS_FOR_OTHER_IDENTITY_ERROR) {
                socialAuthResponse = RetrofitFactory.BASIC_GSON
                        .fromJson(response.errorBody().string(), SocialAuthResponse.class);
                socialAuthResponse.setHasConflict(true);
            }
        }
        return socialAuthResponse;
    }
}
