/*
 * Builds JpRewardsAnalyticsEventFactory for Dagger with a plain no-argument constructor. A new
 * instance results from each get or newInstance call.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpRewardsAnalyticsEventFactory_Factory implements Factory<JpRewardsAnalyticsEventFactory> {
  @Override
  public JpRewardsAnalyticsEventFactory get() {
    return newInstance();
  }

  /**
   * create returns the shared factory, which the nested holder creates only when create first
   * touches it.
   */
  public static JpRewardsAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JpRewardsAnalyticsEventFactory newInstance() {
    return new JpRewardsAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final JpRewardsAnalyticsEventFactory_Factory INSTANCE = new JpRewardsAnalyticsEventFactory_Factory();
  }
}
