/*
 * OkHttp interceptor that copies a header onto each request, taking its name and value from the
 * feature configuration's blackstone_header. When that entry is absent, the request passes through
 * unchanged.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.onestore.configuration.responses.BlackstoneHeader;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Singleton
public final class BlackstoneHeaderInterceptor implements Interceptor {
    private final FeatureConfigurationProvider mFeatureConfigurationProvider;

    @Inject
    BlackstoneHeaderInterceptor(FeatureConfigurationProvider featureConfigurationProvider) {
        mFeatureConfigurationProvider = featureConfigurationProvider;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        // The configuration is looked up on every request rather than cached in this interceptor.
        BlackstoneHeader header = mFeatureConfigurationProvider.getConfiguration().blackstone_header;
        if (header != null) {
            String key = header.key;
            String value = header.value;
            // header replaces any value already set under that key.
            Request request = chain.request().newBuilder().header(key, value).build();
            return chain.proceed(request);
        } else {
            return chain.proceed(chain.request());
        }
    }
}
