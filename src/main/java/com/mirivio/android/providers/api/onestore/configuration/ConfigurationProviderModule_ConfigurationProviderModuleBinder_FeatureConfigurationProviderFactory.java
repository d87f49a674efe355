/*
 * Dagger factory that supplies FeatureConfigurationProvider by calling the binder module's
 * featureConfigurationProvider with the InitializationManager provider. The provider is passed on
 * without calling it, and the module's result must be non-null or checkNotNullFromProvides throws
 * a NullPointerException.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule.ConfigurationProviderModuleBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory implements Factory<FeatureConfigurationProvider> {
  private final ConfigurationProviderModuleBinder module;

  private final Provider<InitializationManager> initializationManagerProvider;

  public ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory(
      ConfigurationProviderModuleBinder module,
      Provider<InitializationManager> initializationManagerProvider) {
    this.module = module;
    this.initializationManagerProvider = initializationManagerProvider;
  }

  /**
   * No caching here: every call asks the module again, and the module asks the provider again.
   */
  @Override
  public FeatureConfigurationProvider get() {
    return featureConfigurationProvider(module, initializationManagerProvider);
  }

  /**
   * Only stores the arguments; nothing is resolved until get().
   */
  public static ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory create(
      ConfigurationProviderModuleBinder module,
      Provider<InitializationManager> initializationManagerProvider) {
    return new ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory(module, initializationManagerProvider);
  }

  public static FeatureConfigurationProvider featureConfigurationProvider(
      ConfigurationProviderModuleBinder instance,
      Provider<InitializationManager> initializationManagerProvider) {
    return Preconditions.checkNotNullFromProvides(instance.featureConfigurationProvider(initializationManagerProvider));
  }
}
