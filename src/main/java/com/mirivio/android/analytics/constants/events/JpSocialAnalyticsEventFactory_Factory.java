/*
 * Dagger factory for JpSocialAnalyticsEventFactory. The target needs no inputs, so get and
 * newInstance each just construct and return a new instance.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpSocialAnalyticsEventFactory_Factory implements Factory<JpSocialAnalyticsEventFactory> {
  @Override
  public JpSocialAnalyticsEventFactory get() {
    return newInstance();
  }

  /**
   * create returns the one factory kept in InstanceHolder, which is initialised on first access.
   */
  public static JpSocialAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JpSocialAnalyticsEventFactory newInstance() {
    return new JpSocialAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final JpSocialAnalyticsEventFactory_Factory INSTANCE = new JpSocialAnalyticsEventFactory_Factory();
  }
}
