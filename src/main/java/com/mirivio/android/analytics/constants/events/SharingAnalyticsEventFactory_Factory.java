/*
 * Hands SharingAnalyticsEventFactory to Dagger. newInstance() is the single construction point and
 * get() delegates to it, so each injection gets its own event factory.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharingAnalyticsEventFactory_Factory implements Factory<SharingAnalyticsEventFactory> {
  @Override
  public SharingAnalyticsEventFactory get() {
    return newInstance();
  }

  // Always returns the same factory object, taken from the holder below.
  public static SharingAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharingAnalyticsEventFactory newInstance() {
    return new SharingAnalyticsEventFactory();
  }

  private abstract static class InstanceHolder {
    private static final SharingAnalyticsEventFactory_Factory INSTANCE = new SharingAnalyticsEventFactory_Factory();
  }
}
