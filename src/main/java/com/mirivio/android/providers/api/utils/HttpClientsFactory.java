package com.mirivio.android.providers.api.utils;

import androidx.annotation.Nullable;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp clients of the store services: the given interceptors in their order, then the
 * debug geo override and response overrider of this package, and the authenticator when one is
 * given (null for none).
 */
public final class HttpClientsFactory {

    private HttpClientsFactory() {
    }

    public static OkHttpClient getHttpClientWithInterceptor(@Nullable Authenticator authenticator,
                                                            Interceptor... interceptors) {
        return newBuilder(authenticator, interceptors).build();
    }

    public static OkHttpClient getHttpClientWithNoRedirects(Interceptor... interceptors) {
        return newBuilder(null, interceptors).followRedirects(false).build();
    }

    public static OkHttpClient getAuthenticatedHttpClientWithNoRedirects(@Nullable Authenticator authenticator,
                                                                         Interceptor... interceptors) {
        return newBuilder(authenticator, interceptors).followRedirects(false).build();
    }

    private static OkHttpClient.Builder newBuilder(@Nullable Authenticator authenticator, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
        }
        builder.addInterceptor(new GeoOverrideInterceptor());
        builder.addInterceptor(new OneStoreResponseOverrider());
        if (authenticator != null) {
            builder.authenticator(authenticator);
        }
        return builder;
    }
}
