/*
 * Creates RatEventsFactory objects on demand. At each get() call it resolves the single
 * PriceProvider dependency from its provider and hands it to the constructor.
 */
package com.mirivio.android.analytics.rat;

import com.mirivio.android.providers.PriceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatEventsFactory_Factory implements Factory<RatEventsFactory> {
  private final Provider<PriceProvider> priceProvider;

  public RatEventsFactory_Factory(Provider<PriceProvider> priceProvider) {
    this.priceProvider = priceProvider;
  }

  @Override
  public RatEventsFactory get() {
    return newInstance(priceProvider.get());
  }

  public static RatEventsFactory_Factory create(Provider<PriceProvider> priceProvider) {
    return new RatEventsFactory_Factory(priceProvider);
  }

  /**
   * Static entry for callers that already hold a PriceProvider; get() routes through it too.
   */
  public static RatEventsFactory newInstance(PriceProvider priceProvider) {
    return new RatEventsFactory(priceProvider);
  }
}
