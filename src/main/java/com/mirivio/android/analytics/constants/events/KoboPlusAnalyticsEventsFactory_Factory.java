/*
 * Dagger provider that builds the events factory named in its type argument, using that class's
 * no-argument constructor.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class KoboPlusAnalyticsEventsFactory_Factory implements Factory<KoboPlusAnalyticsEventsFactory> {
  @Override
  public KoboPlusAnalyticsEventsFactory get() {
    // Each call returns a new instance; nothing is cached.
    return newInstance();
  }

  public static KoboPlusAnalyticsEventsFactory_Factory create() {
    // Returns the same provider every time, created on first use of InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static KoboPlusAnalyticsEventsFactory newInstance() {
    return new KoboPlusAnalyticsEventsFactory();
  }

  private static final class InstanceHolder {
    private static final KoboPlusAnalyticsEventsFactory_Factory INSTANCE = new KoboPlusAnalyticsEventsFactory_Factory();
  }
}
