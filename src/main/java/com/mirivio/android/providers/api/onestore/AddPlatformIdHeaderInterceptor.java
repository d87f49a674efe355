/*
 * OkHttp interceptor that adds a platform id header to each request it sees. The value comes from
 * an injected Provider queried per request, so it is read at send time and not when the
 * interceptor is built.
 */
package com.mirivio.android.providers.api.onestore;

import androidx.annotation.NonNull;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public final class AddPlatformIdHeaderInterceptor implements Interceptor {

    private static final String PLATFORM_ID = "x-kobo-platformid";

    private final Provider<String> mPlatformIdProvider;

    @Inject
    AddPlatformIdHeaderInterceptor(@OneStoreModule.PlatformIdString Provider<String> platformIdProvider) {
        mPlatformIdProvider = platformIdProvider;
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Queried on each call, so a changed provider value applies from the next request on.
        String platformId = mPlatformIdProvider.get();
        // Requests are immutable, so a copy is built; header() replaces any existing value under
        // that name instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header(PLATFORM_ID, platformId)
                .build();
        return chain.proceed(request);
    }
}
