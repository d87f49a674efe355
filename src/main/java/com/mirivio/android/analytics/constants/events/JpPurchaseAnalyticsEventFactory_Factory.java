/*
 * Dagger factory whose get and newInstance both construct a new JpPurchaseAnalyticsEventFactory
 * with no arguments. Repeated calls never reuse an earlier object.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpPurchaseAnalyticsEventFactory_Factory implements Factory<JpPurchaseAnalyticsEventFactory> {
  @Override
  public JpPurchaseAnalyticsEventFactory get() {
    return newInstance();
  }

  /**
   * create lazily builds a single stateless factory through the nested holder and returns it.
   */
  public static JpPurchaseAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JpPurchaseAnalyticsEventFactory newInstance() {
    return new JpPurchaseAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final JpPurchaseAnalyticsEventFactory_Factory INSTANCE = new JpPurchaseAnalyticsEventFactory_Factory();
  }
}
