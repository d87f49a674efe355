/*
 * Provides JpDrawerAnalyticsEventFactory through Dagger. Its no-argument constructor is called on
 * every get or newInstance, so each caller receives a separate instance.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpDrawerAnalyticsEventFactory_Factory implements Factory<JpDrawerAnalyticsEventFactory> {
  @Override
  public JpDrawerAnalyticsEventFactory get() {
    return newInstance();
  }

  /**
   * The factory has no fields, so one instance held in InstanceHolder serves every caller of
   * create.
   */
  public static JpDrawerAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JpDrawerAnalyticsEventFactory newInstance() {
    return new JpDrawerAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final JpDrawerAnalyticsEventFactory_Factory INSTANCE = new JpDrawerAnalyticsEventFactory_Factory();
  }
}
