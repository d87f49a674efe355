/*
 * OkHttp interceptor that sets the User-Agent header on every request it sees. It uses a fixed
 * string when the DeviceFactory reports HMAC support. Otherwise it uses the injected user-agent
 * value, appended to any User-Agent the request already carries.
 */
package com.mirivio.android.providers.api.onestore;

import androidx.annotation.NonNull;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.util.StringUtil;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public final class AddUserAgentInterceptor implements Interceptor {
    private final Provider<String> mUserAgentProvider;
    private final DeviceFactory mDeviceFactory;

    private static final String USER_AGENT = "User-Agent";

    @Inject
    AddUserAgentInterceptor(Provider<String> userAgentProvider, DeviceFactory deviceFactory) {
        mUserAgentProvider = userAgentProvider;
        mDeviceFactory = deviceFactory;
    }

    @Override
    @NonNull
    public Response intercept(Chain chain) throws IOException {
        String value;
        // In the HMAC branch, both the request's existing header and the injected provider are
        // ignored.
        if (mDeviceFactory.shouldSupportHmac()) {
            value = "HMAC - Test PoC - MiUMeTEDEnIaGeN";
        } else {
            String userAgent = chain.request().header(USER_AGENT);
            if (StringUtil.isEmpty(userAgent)) {
                value = mUserAgentProvider.get();
            } else {
                // For example, an existing header "A/1" and an injected value "B/2" give "A/1
                // B/2". The provider is read again on every request.
                value = userAgent + " " + mUserAgentProvider.get();
            }
        }

        final Request request = chain.request().newBuilder().header(USER_AGENT, value).build();
        return chain.proceed(request);
    }
}
