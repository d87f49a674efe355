/*
 * Constructs JpStoreAnalyticsEventFactory for Dagger. get goes through newInstance, which makes a
 * new object on every call with no arguments.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpStoreAnalyticsEventFactory_Factory implements Factory<JpStoreAnalyticsEventFactory> {
  @Override
  public JpStoreAnalyticsEventFactory get() {
    return newInstance();
  }

  /**
   * create always yields the same stateless factory, which the nested holder creates lazily.
   */
  public static JpStoreAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JpStoreAnalyticsEventFactory newInstance() {
    return new JpStoreAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final JpStoreAnalyticsEventFactory_Factory INSTANCE = new JpStoreAnalyticsEventFactory_Factory();
  }
}
