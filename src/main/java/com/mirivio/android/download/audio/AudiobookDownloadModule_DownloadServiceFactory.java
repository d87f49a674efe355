/*
 * Dagger factory that produces AudiobookDownloadService by delegating to the module's
 * downloadService method. get reads the retrofit factory, HTTP client and retry policy providers
 * on every call and passes them, with the module instance, to the static downloadService helper.
 * That helper rejects a null result.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AudiobookDownloadModule_DownloadServiceFactory implements Factory<AudiobookDownloadService> {
  private final AudiobookDownloadModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<RetryPolicy> retryPolicyProvider;

  public AudiobookDownloadModule_DownloadServiceFactory(AudiobookDownloadModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> clientProvider,
      Provider<RetryPolicy> retryPolicyProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.clientProvider = clientProvider;
    this.retryPolicyProvider = retryPolicyProvider;
  }

  @Override
  public AudiobookDownloadService get() {
    // Every call reads all three providers again, so the returned service is shared only if those
    // providers cache what they return.
    return downloadService(module, retrofitFactoryProvider.get(), clientProvider.get(), retryPolicyProvider.get());
  }

  public static AudiobookDownloadModule_DownloadServiceFactory create(
      AudiobookDownloadModule module, Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider, Provider<RetryPolicy> retryPolicyProvider) {
    return new AudiobookDownloadModule_DownloadServiceFactory(module, retrofitFactoryProvider, clientProvider, retryPolicyProvider);
  }

  public static AudiobookDownloadService downloadService(AudiobookDownloadModule instance,
      RetrofitFactory retrofitFactory, OkHttpClient client, RetryPolicy retryPolicy) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException
    // rather than let null be injected.
    return Preconditions.checkNotNullFromProvides(instance.downloadService(retrofitFactory, client, retryPolicy));
  }
}
