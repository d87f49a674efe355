/*
 * Dagger provider for HomeBannerAnalyticsEventsFactory, which needs no constructor arguments.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class HomeBannerAnalyticsEventsFactory_Factory implements Factory<HomeBannerAnalyticsEventsFactory> {
  @Override
  public HomeBannerAnalyticsEventsFactory get() {
    // Nothing is cached here, so each get() builds a new factory object.
    return newInstance();
  }

  public static HomeBannerAnalyticsEventsFactory_Factory create() {
    // Hands back the single provider kept in InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static HomeBannerAnalyticsEventsFactory newInstance() {
    return new HomeBannerAnalyticsEventsFactory();
  }

  private static final class InstanceHolder {
    private static final HomeBannerAnalyticsEventsFactory_Factory INSTANCE = new HomeBannerAnalyticsEventsFactory_Factory();
  }
}
