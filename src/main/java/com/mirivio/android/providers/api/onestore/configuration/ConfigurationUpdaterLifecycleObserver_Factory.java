/*
 * Dagger factory that builds a new ConfigurationUpdaterLifecycleObserver on every get(), passing
 * it the ConfigurationUpdater resolved from the provider at that moment.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationUpdaterLifecycleObserver_Factory implements Factory<ConfigurationUpdaterLifecycleObserver> {
  private final Provider<ConfigurationUpdater> configurationUpdaterProvider;

  public ConfigurationUpdaterLifecycleObserver_Factory(
      Provider<ConfigurationUpdater> configurationUpdaterProvider) {
    this.configurationUpdaterProvider = configurationUpdaterProvider;
  }

  @Override
  public ConfigurationUpdaterLifecycleObserver get() {
    return newInstance(configurationUpdaterProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get().
   */
  public static ConfigurationUpdaterLifecycleObserver_Factory create(
      Provider<ConfigurationUpdater> configurationUpdaterProvider) {
    return new ConfigurationUpdaterLifecycleObserver_Factory(configurationUpdaterProvider);
  }

  /**
   * Lets a caller that already holds a ConfigurationUpdater build the observer without going
   * through a provider.
   */
  public static ConfigurationUpdaterLifecycleObserver newInstance(
      ConfigurationUpdater configurationUpdater) {
    return new ConfigurationUpdaterLifecycleObserver(configurationUpdater);
  }
}
