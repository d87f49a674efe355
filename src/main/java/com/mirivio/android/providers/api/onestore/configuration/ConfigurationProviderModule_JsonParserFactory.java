/*
 * Dagger factory that returns the module's JsonParser, a new parser over
 * RetrofitFactory.BASIC_GSON on every get(), checked against null by checkNotNullFromProvides.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.util.parsing.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationProviderModule_JsonParserFactory implements Factory<JsonParser> {
  private final ConfigurationProviderModule module;

  public ConfigurationProviderModule_JsonParserFactory(ConfigurationProviderModule module) {
    this.module = module;
  }

  @Override
  public JsonParser get() {
    return jsonParser(module);
  }

  public static ConfigurationProviderModule_JsonParserFactory create(
      ConfigurationProviderModule module) {
    return new ConfigurationProviderModule_JsonParserFactory(module);
  }

  /**
   * Takes no providers because the module method has no parameters.
   */
  public static JsonParser jsonParser(ConfigurationProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.jsonParser());
  }
}
