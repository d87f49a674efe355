/*
 * Dagger provider that constructs HomeAnalyticsEventFactory with no dependencies.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class HomeAnalyticsEventFactory_Factory implements Factory<HomeAnalyticsEventFactory> {
  @Override
  public HomeAnalyticsEventFactory get() {
    return newInstance();
  }

  public static HomeAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeAnalyticsEventFactory newInstance() {
    // Static entry point that also works outside Dagger; get() relies on it.
    return new HomeAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    /**
     * Initialised once, the first time create() reads it.
     */
    private static final HomeAnalyticsEventFactory_Factory INSTANCE = new HomeAnalyticsEventFactory_Factory();
  }
}
