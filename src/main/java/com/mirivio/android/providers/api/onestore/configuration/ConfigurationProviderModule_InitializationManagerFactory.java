/*
 * Dagger factory for InitializationManager. On each get() it resolves the service, JSON parser,
 * debug preferences and deals actions and passes them to the module method, which adds the
 * preference keys and a new serialized processor. Because the module method creates a new manager
 * and processor on every call and no caching happens here, each get() yields a separate
 * InitializationManager with its own event stream.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.util.parsing.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_InitializationManagerFactory implements Factory<InitializationManager> {
  private final ConfigurationProviderModule module;

  private final Provider<OneStoreService> oneStoreServiceProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<DealsConfigManagerActions> dealsConfigManagerActionsProvider;

  public ConfigurationProviderModule_InitializationManagerFactory(
      ConfigurationProviderModule module, Provider<OneStoreService> oneStoreServiceProvider,
      Provider<JsonParser> jsonParserProvider, Provider<DebugPrefs> debugPrefsProvider,
      Provider<DealsConfigManagerActions> dealsConfigManagerActionsProvider) {
    this.module = module;
    this.oneStoreServiceProvider = oneStoreServiceProvider;
    this.jsonParserProvider = jsonParserProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.dealsConfigManagerActionsProvider = dealsConfigManagerActionsProvider;
  }

  /**
   * All four providers are resolved before the module is called, so a failure in any of them
   * aborts creation.
   */
  @Override
  public InitializationManager get() {
    return initializationManager(module, oneStoreServiceProvider.get(), jsonParserProvider.get(), debugPrefsProvider.get(), dealsConfigManagerActionsProvider.get());
  }

  public static ConfigurationProviderModule_InitializationManagerFactory create(
      ConfigurationProviderModule module, Provider<OneStoreService> oneStoreServiceProvider,
      Provider<JsonParser> jsonParserProvider, Provider<DebugPrefs> debugPrefsProvider,
      Provider<DealsConfigManagerActions> dealsConfigManagerActionsProvider) {
    return new ConfigurationProviderModule_InitializationManagerFactory(module, oneStoreServiceProvider, jsonParserProvider, debugPrefsProvider, dealsConfigManagerActionsProvider);
  }

  /**
   * The module method shown returns a newly constructed object, so this null check passes for it.
   */
  public static InitializationManager initializationManager(ConfigurationProviderModule instance,
      OneStoreService oneStoreService, JsonParser jsonParser, DebugPrefs debugPrefs,
      DealsConfigManagerActions dealsConfigManagerActions) {
    return Preconditions.checkNotNullFromProvides(instance.initializationManager(oneStoreService, jsonParser, debugPrefs, dealsConfigManagerActions));
  }
}
