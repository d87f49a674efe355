/*
 * Dagger provider for RxAnalyticsEventFactory: create() returns one shared factory object, and
 * get() or newInstance() builds a new RxAnalyticsEventFactory on every call, since nothing is
 * cached.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RxAnalyticsEventFactory_Factory implements Factory<RxAnalyticsEventFactory> {
  @Override
  public RxAnalyticsEventFactory get() {
    return newInstance();
  }

  public static RxAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RxAnalyticsEventFactory newInstance() {
    return new RxAnalyticsEventFactory();
  }

  // Loaded on the first create() call, so INSTANCE is built once and only when needed.
  private abstract static class InstanceHolder {
    private static final RxAnalyticsEventFactory_Factory INSTANCE = new RxAnalyticsEventFactory_Factory();
  }
}
