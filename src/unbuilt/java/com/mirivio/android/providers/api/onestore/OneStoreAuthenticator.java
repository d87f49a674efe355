package com.mirivio.android.providers.api.onestore;

import com.garridex.readerlibrary.util.Log;

import dagger.Lazy;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Authenticator for requests that have received a 401. We attempt to reauthenticate and retry the request.
 */
@Singleton
public class OneStoreAuthenticator implements Authenticator {
    private static final String TAG = "OneStoreAuthenticator";

    @Inject
    Provider<Lazy<AuthenticationHandler>> mAuthenticationHandler;

    /** Constructor must be package private to support injection via Dagger **/
    @Inject
    OneStoreAuthenticator() {}

    @Override
    public Request authenticate(final Route route, final Response response) throws IOException {
        Log.i(TAG, "Authenticating for response: " + response);
        // The handler is resolved on each call rather than at construction, so building the
        // authenticator does not build the handler.
        final AuthenticationHandler authHandler = mAuthenticationHandler.get().get();

        // refresh auth if needed
        if (authHandler.isDeviceAuthInvalid()) {
            authHandler.checkForDeviceAuth(true);
        } else {
            // Clearing the flag first makes the check after the refresh reflect only that
            // refresh's result.
            authHandler.deviceAuthExists(false);
            authHandler.refreshDeviceAuth();
            if (!authHandler.deviceAuthExists()) {
                authHandler.checkForDeviceAuth(true);
            }
        }

        String authHeaderValue = authHandler.getAuthHeaderValue();
        // getAuthHeaderValue() must not return null here, or equals throws. Returning null makes
        // OkHttp deliver the 401 unchanged.
        if (authHeaderValue.equals(response.request().header("Authorization"))) {
            return null; // If we already failed with these values, don't retry
        }

        Request newRequest = response.request().newBuilder().header("Authorization", authHeaderValue).build();

        // The Authorization header is stripped from the logged headers, so the token never reaches
        // the log.
        Log.d(TAG, "Re-trying request: " + newRequest.method() + " " + newRequest.url()
                +"\n"+ newRequest.headers().newBuilder().removeAll("Authorization").build().toString());
        return newRequest;
    }
}
