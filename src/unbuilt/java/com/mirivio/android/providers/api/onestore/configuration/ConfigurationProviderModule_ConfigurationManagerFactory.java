/*
 * Supplies ConfigurationManager for injection by calling the module's configurationManager method
 * with a ConfigurationService and a JsonParser taken from providers. The manager's other
 * constructor arguments are left to the module to supply. Preconditions.checkNotNull rejects a
 * null result from the module.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.util.parsing.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_ConfigurationManagerFactory implements Factory<ConfigurationManager> {
  private final ConfigurationProviderModule module;
  private final Provider<ConfigurationService> serviceProvider;
  private final Provider<JsonParser> jsonParserProvider;

  public ConfigurationProviderModule_ConfigurationManagerFactory(ConfigurationProviderModule module,
      Provider<ConfigurationService> serviceProvider,
      Provider<JsonParser> jsonParserProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  /**
   * Both providers are resolved on every call, so the module decides whether a call creates a new
   * manager.
   */
  @Override public ConfigurationManager get() {  
    return configurationManager(module, serviceProvider.get(), jsonParserProvider.get());
  }

  public static ConfigurationProviderModule_ConfigurationManagerFactory create(ConfigurationProviderModule module,
      Provider<ConfigurationService> serviceProvider,
      Provider<JsonParser> jsonParserProvider) {  
    return new ConfigurationProviderModule_ConfigurationManagerFactory(module, serviceProvider, jsonParserProvider);
  }

  public static ConfigurationManager configurationManager(ConfigurationProviderModule instance, ConfigurationService service, JsonParser jsonParser) {
    return Preconditions.checkNotNull(instance.configurationManager(service, jsonParser), "Cannot return null from a non-@Nullable @Provides method");
  }
}
