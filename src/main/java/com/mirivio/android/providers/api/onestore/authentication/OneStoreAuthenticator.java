/*
 * OkHttp Authenticator, called after a request is answered with an auth challenge. It renews
 * device credentials through AuthenticationHandler, dispatches an auth-token-change event, then
 * returns a copy of the failed request carrying the new Authorization header. A refresh is tried
 * first when the refresh header is valid, with full device authentication as the fallback. No path
 * returns null.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.util.AppEvent;
import com.mirivio.android.util.AppEventsEmitter;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Authenticator that obtains auth tokens for onestore data sync requests
 */
@Singleton
public class OneStoreAuthenticator implements Authenticator {

    private static final String TAG = "OneStoreAuthenticator";

    private final AuthenticationHandler mAuthenticationHandler;
    private final AppEventsEmitter mAppEventsEmitter;

    @Inject
    OneStoreAuthenticator(AuthenticationHandler authenticationHandler,
                          AppEventsEmitter appEventsEmitter) {
        mAuthenticationHandler = authenticationHandler;
        mAppEventsEmitter = appEventsEmitter;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Log.i(TAG, "Authenticating for response: " + response);

        // Valid refresh header and a successful refresh: done. Valid header but refresh returns
        // false: full authentication. Invalid header: full authentication directly.
        if(mAuthenticationHandler.isRefreshHeaderValid()) {
            if (!mAuthenticationHandler.refreshDeviceAuth()) {
                mAuthenticationHandler.authenticateDevice();
            }
        } else {
            mAuthenticationHandler.authenticateDevice();
        }

        // Dispatched on every path, after whichever renewal step ran.
        mAppEventsEmitter.dispatchEvent(AppEvent.AUTH_TOKEN_CHANGE);

        // The header is read after renewal so the retried request carries the new value; header()
        // replaces the Authorization value the failed request sent.
        return response.request().newBuilder()
                .header("Authorization", mAuthenticationHandler.getAuthHeaderValue())
                .build();
    }
}
