/*
 * Dagger provider that constructs FteAnalyticsEventFactory without any injected arguments.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class FteAnalyticsEventFactory_Factory implements Factory<FteAnalyticsEventFactory> {
  @Override
  public FteAnalyticsEventFactory get() {
    return newInstance();
  }

  public static FteAnalyticsEventFactory_Factory create() {
    // Returns the lazily created shared provider, but the objects it yields from get() are still
    // new on each call.
    return InstanceHolder.INSTANCE;
  }

  public static FteAnalyticsEventFactory newInstance() {
    return new FteAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final FteAnalyticsEventFactory_Factory INSTANCE = new FteAnalyticsEventFactory_Factory();
  }
}
