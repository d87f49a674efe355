/*
 * Supplies SuperPointsAnalyticsEventFactory to Dagger using its no-argument constructor. create()
 * and the holder class keep a single factory, and get() returns a new product per call.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SuperPointsAnalyticsEventFactory_Factory implements Factory<SuperPointsAnalyticsEventFactory> {
  @Override
  public SuperPointsAnalyticsEventFactory get() {
    return newInstance();
  }

  public static SuperPointsAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SuperPointsAnalyticsEventFactory newInstance() {
    return new SuperPointsAnalyticsEventFactory();
  }

  // The holder is private and abstract, so it is never instantiated and only carries INSTANCE.
  private abstract static class InstanceHolder {
    private static final SuperPointsAnalyticsEventFactory_Factory INSTANCE = new SuperPointsAnalyticsEventFactory_Factory();
  }
}
