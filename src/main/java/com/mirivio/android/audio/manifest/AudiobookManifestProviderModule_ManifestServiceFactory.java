/*
 * Dagger factory for ManifestService. It holds the module and providers for the three
 * dependencies, and on each get() it pulls values from them and passes them to the module's
 * manifestService method. The static methods let callers build the factory or the service
 * directly.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AudiobookManifestProviderModule_ManifestServiceFactory implements Factory<ManifestService> {
  private final AudiobookManifestProviderModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<RetryPolicy> retryPolicyProvider;

  public AudiobookManifestProviderModule_ManifestServiceFactory(
      AudiobookManifestProviderModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<RetryPolicy> retryPolicyProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.clientProvider = clientProvider;
    this.retryPolicyProvider = retryPolicyProvider;
  }

  @Override
  public ManifestService get() {
    // Nothing is cached here: each call resolves all three providers again and asks the module for
    // a service, so any reuse depends on how those providers are scoped.
    return manifestService(module, retrofitFactoryProvider.get(), clientProvider.get(), retryPolicyProvider.get());
  }

  public static AudiobookManifestProviderModule_ManifestServiceFactory create(
      AudiobookManifestProviderModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<RetryPolicy> retryPolicyProvider) {
    return new AudiobookManifestProviderModule_ManifestServiceFactory(module, retrofitFactoryProvider, clientProvider, retryPolicyProvider);
  }

  public static ManifestService manifestService(AudiobookManifestProviderModule instance,
      RetrofitFactory retrofitFactory, OkHttpClient client, RetryPolicy retryPolicy) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because this binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.manifestService(retrofitFactory, client, retryPolicy));
  }
}
