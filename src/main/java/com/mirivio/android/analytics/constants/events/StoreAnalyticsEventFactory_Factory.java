/*
 * Provides StoreAnalyticsEventFactory through Dagger's Factory interface by invoking its
 * no-argument constructor.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoreAnalyticsEventFactory_Factory implements Factory<StoreAnalyticsEventFactory> {
  @Override
  public StoreAnalyticsEventFactory get() {
    return newInstance();
  }

  // Static entry point that returns the one shared factory. Callers that need the event factory
  // itself call get() or newInstance().
  public static StoreAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StoreAnalyticsEventFactory newInstance() {
    return new StoreAnalyticsEventFactory();
  }

  private abstract static class InstanceHolder {
    private static final StoreAnalyticsEventFactory_Factory INSTANCE = new StoreAnalyticsEventFactory_Factory();
  }
}
