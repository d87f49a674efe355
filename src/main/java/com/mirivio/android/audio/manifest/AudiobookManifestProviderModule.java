/*
 * Dagger module that supplies the Retrofit-backed ManifestService that ManifestApi uses to
 * download manifests.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryPolicy;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

@Module
public class AudiobookManifestProviderModule {
    @Provides
    ManifestService manifestService(RetrofitFactory retrofitFactory,
                                    OkHttpClient client,
                                    RetryPolicy retryPolicy) {
        // The adapter is built with the injected client and retry policy, so manifest requests
        // follow that policy.
        return retrofitFactory.getOSRestAdapterWithRetryAdapter(client,retryPolicy).create(ManifestService.class);
    }

}
