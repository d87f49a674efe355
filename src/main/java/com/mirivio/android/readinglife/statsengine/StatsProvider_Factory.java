/*
 * Dagger factory that builds a StatsProvider from an injected Context provider.
 */
package com.mirivio.android.readinglife.statsengine;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsProvider_Factory implements Factory<StatsProvider> {
  private final Provider<Context> contextProvider;

  public StatsProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Asks the provider for a Context on each call and returns a new StatsProvider every time; this
   * class keeps no instance.
   */
  @Override public StatsProvider get() {
    return newInstance(contextProvider.get());
  }

  public static StatsProvider_Factory create(Provider<Context> contextProvider) {
    return new StatsProvider_Factory(contextProvider);
  }

  /** Proxies {@link StatsProvider#StatsProvider} */
  public static StatsProvider newInstance(Context context) {
    return new StatsProvider(context);
  }
}
