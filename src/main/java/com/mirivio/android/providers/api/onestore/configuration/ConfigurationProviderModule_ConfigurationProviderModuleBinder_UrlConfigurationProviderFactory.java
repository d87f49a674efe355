/*
 * Dagger factory that supplies UrlConfigurationProvider by calling the binder module's
 * urlConfigurationProvider with the InitializationManager provider. The provider reaches the
 * module unresolved, and a null return is rejected by checkNotNullFromProvides with a
 * NullPointerException.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule.ConfigurationProviderModuleBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory implements Factory<UrlConfigurationProvider> {
  private final ConfigurationProviderModuleBinder module;

  private final Provider<InitializationManager> initializationManagerProvider;

  public ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory(
      ConfigurationProviderModuleBinder module,
      Provider<InitializationManager> initializationManagerProvider) {
    this.module = module;
    this.initializationManagerProvider = initializationManagerProvider;
  }

  /**
   * Every call delegates to the module afresh; this factory keeps no instance.
   */
  @Override
  public UrlConfigurationProvider get() {
    return urlConfigurationProvider(module, initializationManagerProvider);
  }

  public static ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory create(
      ConfigurationProviderModuleBinder module,
      Provider<InitializationManager> initializationManagerProvider) {
    return new ConfigurationProviderModule_ConfigurationProviderModuleBinder_UrlConfigurationProviderFactory(module, initializationManagerProvider);
  }

  /**
   * Lets a caller that already holds the module and provider get the result without a factory,
   * with the same null check.
   */
  public static UrlConfigurationProvider urlConfigurationProvider(
      ConfigurationProviderModuleBinder instance,
      Provider<InitializationManager> initializationManagerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.urlConfigurationProvider(initializationManagerProvider));
  }
}
