/*
 * Dagger factory for BigDataAnalyticsEventFactory. create() returns one shared factory object, and
 * every get() calls the no-argument constructor through newInstance().
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link BigDataAnalyticsEventFactory}.
 */
public final class BigDataAnalyticsEventFactory_Factory implements Factory<BigDataAnalyticsEventFactory> {
  @Override
  public BigDataAnalyticsEventFactory get() {
    return newInstance();
  }

  public static BigDataAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BigDataAnalyticsEventFactory newInstance() {
    return new BigDataAnalyticsEventFactory();
  }

  /**
   * Class initialisation builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final BigDataAnalyticsEventFactory_Factory INSTANCE = new BigDataAnalyticsEventFactory_Factory();
  }
}
