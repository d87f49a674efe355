/*
 * Supplies ImageConfigFactory instances through the Factory interface. It holds a Provider of
 * UrlConfigurationProvider and passes the Provider itself on, not a resolved value, so resolution
 * is deferred to each ImageConfigFactory.create call.
 */
package com.mirivio.android.util.images;

import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageConfigFactory_Factory implements Factory<ImageConfigFactory> {
  private final Provider<UrlConfigurationProvider> configurationProvider;

  public ImageConfigFactory_Factory(Provider<UrlConfigurationProvider> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ImageConfigFactory get() {
    // Each get builds a new ImageConfigFactory, but all of them share the same Provider.
    return newInstance(configurationProvider);
  }

  public static ImageConfigFactory_Factory create(
      Provider<UrlConfigurationProvider> configurationProvider) {
    return new ImageConfigFactory_Factory(configurationProvider);
  }

  public static ImageConfigFactory newInstance(
      Provider<UrlConfigurationProvider> configurationProvider) {
    return new ImageConfigFactory(configurationProvider);
  }
}
