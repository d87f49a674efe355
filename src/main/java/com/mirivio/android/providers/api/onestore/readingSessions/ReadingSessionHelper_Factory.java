/*
 * Dagger factory that produces ReadingSessionHelper from a DeviceFactory, a JsonParser and a
 * UrlConfigurationProvider. The three providers are captured by the constructor or by create().
 * get() resolves them in that order and calls newInstance, which invokes the helper constructor
 * directly. Each get() makes a new helper, and this class keeps no instance.
 */
package com.mirivio.android.providers.api.onestore.readingSessions;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.util.parsing.JsonParser;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReadingSessionHelper_Factory implements Factory<ReadingSessionHelper> {
  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<JsonParser> jsonParserProvider;

  // Despite its name, this field holds the Provider wrapper; get() calls .get() on it to obtain
  // the UrlConfigurationProvider itself.
  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;

  public ReadingSessionHelper_Factory(Provider<DeviceFactory> deviceFactoryProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.jsonParserProvider = jsonParserProvider;
    this.urlConfigurationProvider = urlConfigurationProvider;
  }

  @Override
  public ReadingSessionHelper get() {
    return newInstance(deviceFactoryProvider.get(), jsonParserProvider.get(), urlConfigurationProvider.get());
  }

  public static ReadingSessionHelper_Factory create(Provider<DeviceFactory> deviceFactoryProvider,
      Provider<JsonParser> jsonParserProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider) {
    return new ReadingSessionHelper_Factory(deviceFactoryProvider, jsonParserProvider, urlConfigurationProvider);
  }

  public static ReadingSessionHelper newInstance(DeviceFactory deviceFactory, JsonParser jsonParser,
      UrlConfigurationProvider urlConfigurationProvider) {
    // Callers of newInstance bypass the providers entirely and must pass all three dependencies
    // already built.
    return new ReadingSessionHelper(deviceFactory, jsonParser, urlConfigurationProvider);
  }
}
