/*
 * OkHttp interceptor that adds an x-hmac-signature header when the DeviceFactory reports HMAC
 * support; the header value comes from an injected string provider. All other requests pass
 * through unchanged.
 */
package com.mirivio.android.providers.api.onestore;

import androidx.annotation.NonNull;

import com.mirivio.android.factories.DeviceFactory;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public final class AddHmacInterceptor implements Interceptor {
    private final DeviceFactory mDeviceFactory;
    /**
     * Held as a Provider so the signature string is fetched anew for each request instead of once
     * at construction.
     */
    private final Provider<String> mHmacProvider;

    private static final String HMAC_SIGNATURE = "x-hmac-signature";

    @Inject
    AddHmacInterceptor(final Provider<String> hmacProvider, DeviceFactory deviceFactory) {
        mHmacProvider = hmacProvider;
        mDeviceFactory = deviceFactory;
    }

    @Override
    @NonNull
    public Response intercept(@NonNull final Chain chain) throws IOException {
        if (mDeviceFactory.shouldSupportHmac()) {
            // header replaces any existing value of the same name rather than adding a second one.
            final Request request = chain.request().newBuilder().header(HMAC_SIGNATURE, mHmacProvider.get()).build();
            return chain.proceed(request);
        } else {
            return chain.proceed(chain.request());
        }
    }
}
