/*
 * Dagger provider for EPDShopifyAnalyticsEventsFactory, which has no dependencies.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class EPDShopifyAnalyticsEventsFactory_Factory implements Factory<EPDShopifyAnalyticsEventsFactory> {
  @Override
  public EPDShopifyAnalyticsEventsFactory get() {
    // Delegates to newInstance(), so each injection receives a new object.
    return newInstance();
  }

  public static EPDShopifyAnalyticsEventsFactory_Factory create() {
    // Always returns the same provider object, kept in InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static EPDShopifyAnalyticsEventsFactory newInstance() {
    return new EPDShopifyAnalyticsEventsFactory();
  }

  private static final class InstanceHolder {
    private static final EPDShopifyAnalyticsEventsFactory_Factory INSTANCE = new EPDShopifyAnalyticsEventsFactory_Factory();
  }
}
