/*
 * Dagger factory for PurchasingOneStoreService, built by
 * BillingModule.providePurchasingOneStoreService from a RetrofitFactory, a
 * UrlConfigurationProvider and an OkHttpClient. The three providers are stored at construction and
 * resolved only inside get, in the order the module method takes them. create builds the factory
 * from providers, while the static providePurchasingOneStoreService takes ready instances. Both
 * paths end in checkNotNullFromProvides, so a null from the module throws instead of reaching
 * callers.
 */
package com.mirivio.android.billing.di;

import com.mirivio.android.billing.network.PurchasingOneStoreService;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BillingModule_ProvidePurchasingOneStoreServiceFactory implements Factory<PurchasingOneStoreService> {
  private final BillingModule module;

  /**
   * Passed first to the module method on each get.
   */
  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  /**
   * Passed second, as the URL configuration.
   */
  private final Provider<UrlConfigurationProvider> configurationProvider;

  /**
   * Passed third, as the HTTP client.
   */
  private final Provider<OkHttpClient> clientProvider;

  public BillingModule_ProvidePurchasingOneStoreServiceFactory(BillingModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<UrlConfigurationProvider> configurationProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.configurationProvider = configurationProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public PurchasingOneStoreService get() {
    // Each call resolves all three providers again, so no service instance is cached in this
    // factory.
    return providePurchasingOneStoreService(module, retrofitFactoryProvider.get(), configurationProvider.get(), clientProvider.get());
  }

  public static BillingModule_ProvidePurchasingOneStoreServiceFactory create(BillingModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider,
      Provider<UrlConfigurationProvider> configurationProvider,
      Provider<OkHttpClient> clientProvider) {
    return new BillingModule_ProvidePurchasingOneStoreServiceFactory(module, retrofitFactoryProvider, configurationProvider, clientProvider);
  }

  public static PurchasingOneStoreService providePurchasingOneStoreService(
      BillingModule instance, RetrofitFactory retrofitFactory,
      UrlConfigurationProvider urlConfigurationProvider, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchasingOneStoreService(retrofitFactory, urlConfigurationProvider, okHttpClient));
  }
}
