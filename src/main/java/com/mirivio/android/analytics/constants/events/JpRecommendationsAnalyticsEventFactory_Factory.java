/*
 * Lets Dagger obtain JpRecommendationsAnalyticsEventFactory. Because the class needs nothing
 * injected, get forwards to the static newInstance, which calls the no-argument constructor and
 * returns a fresh object on every call.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpRecommendationsAnalyticsEventFactory_Factory implements Factory<JpRecommendationsAnalyticsEventFactory> {
  @Override
  public JpRecommendationsAnalyticsEventFactory get() {
    return newInstance();
  }

  /**
   * create hands back the one factory held by InstanceHolder. That factory is built when the
   * holder class is first loaded.
   */
  public static JpRecommendationsAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JpRecommendationsAnalyticsEventFactory newInstance() {
    return new JpRecommendationsAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final JpRecommendationsAnalyticsEventFactory_Factory INSTANCE = new JpRecommendationsAnalyticsEventFactory_Factory();
  }
}
