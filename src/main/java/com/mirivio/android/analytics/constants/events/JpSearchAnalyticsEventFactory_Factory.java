/*
 * Supplies JpSearchAnalyticsEventFactory to Dagger. get calls newInstance, so every request
 * creates a separate object from the no-argument constructor.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpSearchAnalyticsEventFactory_Factory implements Factory<JpSearchAnalyticsEventFactory> {
  @Override
  public JpSearchAnalyticsEventFactory get() {
    return newInstance();
  }

  /**
   * The factory itself is stateless, so the nested holder keeps a single copy that create returns
   * each time.
   */
  public static JpSearchAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JpSearchAnalyticsEventFactory newInstance() {
    return new JpSearchAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final JpSearchAnalyticsEventFactory_Factory INSTANCE = new JpSearchAnalyticsEventFactory_Factory();
  }
}
