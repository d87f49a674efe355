/*
 * Dagger factory for AppStartAnalyticsEventFactory. create() returns one shared factory object,
 * and every get() builds a new event factory through newInstance().
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link AppStartAnalyticsEventFactory}.
 */
public final class AppStartAnalyticsEventFactory_Factory implements Factory<AppStartAnalyticsEventFactory> {
  @Override
  public AppStartAnalyticsEventFactory get() {
    return newInstance();
  }

  public static AppStartAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppStartAnalyticsEventFactory newInstance() {
    return new AppStartAnalyticsEventFactory();
  }

  /**
   * Class initialisation builds INSTANCE once, when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final AppStartAnalyticsEventFactory_Factory INSTANCE = new AppStartAnalyticsEventFactory_Factory();
  }
}
