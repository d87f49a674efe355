/*
 * Dagger provider for RecommendationsAnalyticsEventFactory, which is built with its no-argument
 * constructor.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class RecommendationsAnalyticsEventFactory_Factory implements Factory<RecommendationsAnalyticsEventFactory> {
  @Override
  public RecommendationsAnalyticsEventFactory get() {
    // Not memoized, so each get() returns another instance.
    return newInstance();
  }

  public static RecommendationsAnalyticsEventFactory_Factory create() {
    // Returns the single provider, which the holder class creates only on first use.
    return InstanceHolder.INSTANCE;
  }

  public static RecommendationsAnalyticsEventFactory newInstance() {
    return new RecommendationsAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final RecommendationsAnalyticsEventFactory_Factory INSTANCE = new RecommendationsAnalyticsEventFactory_Factory();
  }
}
