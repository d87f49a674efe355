/*
 * Dagger provider that constructs ReadingExperienceAnalyticsEventFactory, which has no
 * dependencies to wire.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class ReadingExperienceAnalyticsEventFactory_Factory implements Factory<ReadingExperienceAnalyticsEventFactory> {
  @Override
  public ReadingExperienceAnalyticsEventFactory get() {
    // get() goes through newInstance(), which builds a new object, so injected users never share
    // one.
    return newInstance();
  }

  public static ReadingExperienceAnalyticsEventFactory_Factory create() {
    // Lazily created shared provider, initialised when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static ReadingExperienceAnalyticsEventFactory newInstance() {
    return new ReadingExperienceAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final ReadingExperienceAnalyticsEventFactory_Factory INSTANCE = new ReadingExperienceAnalyticsEventFactory_Factory();
  }
}
