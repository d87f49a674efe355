/*
 * Supplies ConfigurationApiTokenHandler by passing the binder the ConfigurationManager Provider
 * itself rather than a resolved manager. The binder therefore controls when the manager is built,
 * and may never build it. Any null the binder returns is rejected by Preconditions.checkNotNull.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory implements Factory<ConfigurationApiTokenHandler> {
  private final ConfigurationProviderModule.ConfigurationProviderModuleBinder module;
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory(ConfigurationProviderModule.ConfigurationProviderModuleBinder module,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.module = module;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override public ConfigurationApiTokenHandler get() {  
    // Unlike the other factories, this one never calls configurationManagerProvider.get(); it
    // leaves the lookup to the binder.
    return configurationApiTokenHandler(module, configurationManagerProvider);
  }

  public static ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory create(ConfigurationProviderModule.ConfigurationProviderModuleBinder module,
      Provider<ConfigurationManager> configurationManagerProvider) {  
    return new ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationApiTokenHandlerFactory(module, configurationManagerProvider);
  }

  public static ConfigurationApiTokenHandler configurationApiTokenHandler(ConfigurationProviderModule.ConfigurationProviderModuleBinder instance, Provider<ConfigurationManager> configurationManagerProvider) {
    return Preconditions.checkNotNull(instance.configurationApiTokenHandler(configurationManagerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
