/*
 * Dagger factory that supplies ConfigurationUpdater by passing the binder module and the
 * InitializationManager provider to the module's configurationProvider method. The provider is
 * handed over unresolved, so the module decides when its get() runs. A null result from the module
 * makes checkNotNullFromProvides throw a NullPointerException.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule.ConfigurationProviderModuleBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory implements Factory<ConfigurationUpdater> {
  private final ConfigurationProviderModuleBinder module;

  private final Provider<InitializationManager> initializationManagerProvider;

  public ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory(
      ConfigurationProviderModuleBinder module,
      Provider<InitializationManager> initializationManagerProvider) {
    this.module = module;
    this.initializationManagerProvider = initializationManagerProvider;
  }

  /**
   * Each call goes through the module again, so this factory caches nothing itself.
   */
  @Override
  public ConfigurationUpdater get() {
    return configurationProvider(module, initializationManagerProvider);
  }

  public static ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory create(
      ConfigurationProviderModuleBinder module,
      Provider<InitializationManager> initializationManagerProvider) {
    return new ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory(module, initializationManagerProvider);
  }

  /**
   * Static form of get() that takes the module instance explicitly; both paths apply the same null
   * check.
   */
  public static ConfigurationUpdater configurationProvider(
      ConfigurationProviderModuleBinder instance,
      Provider<InitializationManager> initializationManagerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.configurationProvider(initializationManagerProvider));
  }
}
