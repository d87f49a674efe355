/*
 * Dagger factory for JpBubblesAnalyticsEventFactory. That class takes no dependencies, so get just
 * delegates to newInstance and every call constructs a new object.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpBubblesAnalyticsEventFactory_Factory implements Factory<JpBubblesAnalyticsEventFactory> {
  @Override
  public JpBubblesAnalyticsEventFactory get() {
    return newInstance();
  }

  public static JpBubblesAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JpBubblesAnalyticsEventFactory newInstance() {
    return new JpBubblesAnalyticsEventFactory();
  }

  /**
   * The holder class creates the shared factory on first use of create.
   */
  private static final class InstanceHolder {
    private static final JpBubblesAnalyticsEventFactory_Factory INSTANCE = new JpBubblesAnalyticsEventFactory_Factory();
  }
}
