/*
 * Dagger provider for SyncAnalyticsEventFactory, built with no arguments. get() calls
 * newInstance(), so injected and direct use share one construction path.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SyncAnalyticsEventFactory_Factory implements Factory<SyncAnalyticsEventFactory> {
  @Override
  public SyncAnalyticsEventFactory get() {
    return newInstance();
  }

  public static SyncAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncAnalyticsEventFactory newInstance() {
    return new SyncAnalyticsEventFactory();
  }

  private abstract static class InstanceHolder {
    private static final SyncAnalyticsEventFactory_Factory INSTANCE = new SyncAnalyticsEventFactory_Factory();
  }
}
