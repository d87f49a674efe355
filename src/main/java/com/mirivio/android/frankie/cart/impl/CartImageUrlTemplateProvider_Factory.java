/*
 * Creates a CartImageUrlTemplateProvider from a single UrlConfigurationProvider, the same
 * configuration type that FrankieCartModule_ProvidesOneStoreRetrofitFrankieFactory passes to the
 * module for Retrofit.
 */
package com.mirivio.android.frankie.cart.impl;

import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CartImageUrlTemplateProvider_Factory implements Factory<CartImageUrlTemplateProvider> {
  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;

  public CartImageUrlTemplateProvider_Factory(
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    this.urlConfigurationProvider = urlConfigurationProvider;
  }

  @Override
  public CartImageUrlTemplateProvider get() {
    // A new CartImageUrlTemplateProvider is made on every call. The configuration object is
    // whatever the Provider returns, and whether it is shared depends on that Provider's own
    // binding.
    return newInstance(urlConfigurationProvider.get());
  }

  public static CartImageUrlTemplateProvider_Factory create(
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    return new CartImageUrlTemplateProvider_Factory(urlConfigurationProvider);
  }

  public static CartImageUrlTemplateProvider newInstance(
      UrlConfigurationProvider urlConfiguration) {
    return new CartImageUrlTemplateProvider(urlConfiguration);
  }
}
