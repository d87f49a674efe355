/*
 * Supplies a Retrofit by resolving an OkHttpClient and a UrlConfigurationProvider and passing both
 * to FrankieCartModule.providesOneStoreRetrofitFrankie. Each get() resolves both Providers afresh
 * and calls the module again, so unless it is scoped elsewhere, every request builds a new
 * Retrofit.
 */
package com.mirivio.android.frankie.cart;

import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class FrankieCartModule_ProvidesOneStoreRetrofitFrankieFactory implements Factory<Retrofit> {
  private final FrankieCartModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<UrlConfigurationProvider> configurationProvider;

  public FrankieCartModule_ProvidesOneStoreRetrofitFrankieFactory(FrankieCartModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<UrlConfigurationProvider> configurationProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public Retrofit get() {
    // Following argument order, the HTTP client is requested before the configuration.
    return providesOneStoreRetrofitFrankie(module, httpClientProvider.get(), configurationProvider.get());
  }

  public static FrankieCartModule_ProvidesOneStoreRetrofitFrankieFactory create(
      FrankieCartModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<UrlConfigurationProvider> configurationProvider) {
    return new FrankieCartModule_ProvidesOneStoreRetrofitFrankieFactory(module, httpClientProvider, configurationProvider);
  }

  /**
   * Resolves nothing itself: the client and configuration are used exactly as given. If the module
   * returns a null Retrofit, checkNotNullFromProvides throws a NullPointerException.
   */
  public static Retrofit providesOneStoreRetrofitFrankie(FrankieCartModule instance,
      OkHttpClient httpClient, UrlConfigurationProvider configurationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesOneStoreRetrofitFrankie(httpClient, configurationProvider));
  }
}
