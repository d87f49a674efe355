/*
 * Dagger factory for CartAnalyticsEventFactory: create always returns the single shared factory
 * from a lazily initialized holder, and get delegates to newInstance, which calls the no-argument
 * constructor each time.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class CartAnalyticsEventFactory_Factory implements Factory<CartAnalyticsEventFactory> {
  @Override
  public CartAnalyticsEventFactory get() {
    return newInstance();
  }

  public static CartAnalyticsEventFactory_Factory create() {
    return CartAnalyticsEventFactory_Factory.InstanceHolder.INSTANCE;
  }

  /**
   * Builds a fresh CartAnalyticsEventFactory per call, so no instance is reused here.
   */
  public static CartAnalyticsEventFactory newInstance() {
    return new CartAnalyticsEventFactory();
  }

  private static abstract class InstanceHolder {
    static final CartAnalyticsEventFactory_Factory INSTANCE = new CartAnalyticsEventFactory_Factory();
  }
}
