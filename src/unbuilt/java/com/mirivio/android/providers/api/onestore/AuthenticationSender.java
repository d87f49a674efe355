/*
 * Wraps OneStoreAuthenticationService calls as synchronous Retrofit executions. The device-auth
 * fetch and refresh return the response body directly and let IOException reach the caller, while
 * the social token call catches every exception and returns null. For a failed token request, only
 * the conflict status is decoded from the error body.
 */
package com.mirivio.android.providers.api.onestore;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.responses.AuthenticationTokenRequest;
import com.mirivio.android.providers.api.onestore.responses.DeviceAccessRequest;
import com.mirivio.android.providers.api.onestore.responses.DeviceAuth;
import com.mirivio.android.providers.api.onestore.responses.RefreshAccessTokenRequest;
import com.mirivio.android.providers.api.onestore.responses.SocialAuthResponse;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.Lazy;

import java.io.IOException;

import javax.inject.Provider;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The AuthenticationSender is responsible for sending out authentication related requests
 * and handling their responses. It does not do any processing on the results.
 */
@SuppressWarnings("WeakerAccess")
final class AuthenticationSender {

	/**
	 * HTTP status the server uses for the account-conflict case handled in getSocialAuthResponse.
	 */
	private static final int ACCOUNT_EXISTS_FOR_OTHER_IDENTITY_ERROR = 307;
	/**
	 * Each request resolves both the Provider and the Lazy before calling the service.
	 */
	private final Provider<Lazy<OneStoreAuthenticationService>> mAuthenticationService;

	AuthenticationSender(Provider<Lazy<OneStoreAuthenticationService>> authenticationService) {
		this.mAuthenticationService = authenticationService;
	}

	DeviceAuth getDeviceAuthentication() throws IOException {
		final Response<DeviceAuth> response =  mAuthenticationService.get().get().getDeviceAuthentication(new DeviceAccessRequest()).execute();
		// Retrofit gives a null body for non-2xx responses, so a server error comes back as null
		// rather than as an exception.
		return response.body();
	}

	DeviceAuth refreshDeviceAuthentication(String refreshToken, String getAuthHeaderValue) throws IOException {
		final Response<DeviceAuth> response =  mAuthenticationService.get().get().refreshDeviceAuthentication(new RefreshAccessTokenRequest(refreshToken), getAuthHeaderValue).execute();
		// A null body here makes refreshDeviceAuth keep the current auth unchanged.
		return response.body();
	}

	SocialAuthResponse sendAuthenticationToken(String token, String provider, boolean longTermToken) {
		try {
			final AuthenticationTokenRequest request = new AuthenticationTokenRequest(token, provider, longTermToken);
			final Response<SocialAuthResponse> response = mAuthenticationService.get().get().sendAuthenticationToken(request).execute();
			return getSocialAuthResponse(response);
		} catch (final Exception e) {
			Log.e("OneStore", "Exception while sending authentication token", e);
		}
		return null;
	}

	/**
	 * Success yields the parsed body, status 307 yields the parsed error body marked as a
	 * conflict, and any other code yields null.
	 */
	private SocialAuthResponse getSocialAuthResponse(Response<SocialAuthResponse> response) throws IOException {
		final SocialAuthResponse responseData;
		if(response.isSuccessful()) {
			responseData =  response.body();
		} else {
			final int responseCode = response.code();
			Log.e("OneStore", "AuthenticationTokenRequest failed: " + responseCode);

			// Important to note if the request failed due to account conflict
			if(responseCode == ACCOUNT_EXISTS_FOR_OTHER_IDENTITY_ERROR) {
				final ResponseBody errorBody = response.errorBody();
				// string() consumes the error body, so it can be read only once here.
				responseData = RetrofitFactory.BASIC_GSON.fromJson(errorBody.string(), SocialAuthResponse.class);
				responseData.setHasConflict(true);
			} else {
				// Other failures give no response
				responseData = null;
			}
		}
		return responseData;
	}
}
