/*
 * OkHttp interceptor that rebuilds each outgoing request before passing it down the chain. It
 * forces an Accept header of application/json, adds the handler's Authorization value when built
 * with includeAuthentication, and sets a User-Agent that appends the provider's string to any
 * existing one.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.util.StringUtil;

import java.io.IOException;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OneStoreRequestInterceptor implements Interceptor {

    private static final String USER_AGENT = "User-Agent";
    private static final String JSON = "application/json";

    private final boolean includeAuthentication;
    private final AuthenticationHandler mAuthenticationHandler;
    private final Provider<String> mUserAgentProvider;

    OneStoreRequestInterceptor(boolean includeAuthentication, AuthenticationHandler authenticationHandler, Provider<String> userAgentProvider) {
        this.includeAuthentication = includeAuthentication;
        mAuthenticationHandler = authenticationHandler;
        mUserAgentProvider = userAgentProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder()
            .header("Accept", JSON);

        if (includeAuthentication) {
            // Read from the handler on every request, so a value the handler has since refreshed
            // applies to the next call.
            requestBuilder.header("Authorization", mAuthenticationHandler.getAuthHeaderValue());
        }

        addOneStoreSlotIfNeeded(requestBuilder);
        // Taken from the original request rather than the builder, so an existing agent A is
        // extended to A, a space, and the provider value instead of being replaced.
        String originalUserAgent = chain.request().header(USER_AGENT);
        addBuildInfoToUserAgent(requestBuilder, originalUserAgent);
        return chain.proceed(requestBuilder.build());
    }

    private void addOneStoreSlotIfNeeded(Request.Builder requestBuilder) {

    }

    private void addBuildInfoToUserAgent(Request.Builder requestBuilder, final String originalUserAgent) {
        String userAgent;
        if (StringUtil.isEmpty(originalUserAgent)) {
            userAgent = mUserAgentProvider.get();
        } else {
            userAgent = originalUserAgent + " " +
                    mUserAgentProvider.get();
        }

        // header() replaces any existing value, so the request carries a single User-Agent.
        requestBuilder.header(USER_AGENT, userAgent);
    }
}
