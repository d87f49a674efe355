/*
 * Dagger factory for AppRatingAnalyticsEventFactory. create() returns one shared factory object,
 * and every get() builds a new event factory through newInstance().
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link AppRatingAnalyticsEventFactory}.
 */
public final class AppRatingAnalyticsEventFactory_Factory implements Factory<AppRatingAnalyticsEventFactory> {
  @Override
  public AppRatingAnalyticsEventFactory get() {
    return newInstance();
  }

  public static AppRatingAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppRatingAnalyticsEventFactory newInstance() {
    return new AppRatingAnalyticsEventFactory();
  }

  /**
   * INSTANCE is created once, on the first create() call, by class initialisation.
   */
  private static final class InstanceHolder {
    private static final AppRatingAnalyticsEventFactory_Factory INSTANCE = new AppRatingAnalyticsEventFactory_Factory();
  }
}
