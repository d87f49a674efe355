/*
 * Dagger provider that hands out ContentRatingAnalyticsEventFactory objects, which need no
 * injected dependencies.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class ContentRatingAnalyticsEventFactory_Factory implements Factory<ContentRatingAnalyticsEventFactory> {
  @Override
  public ContentRatingAnalyticsEventFactory get() {
    // Builds a new object on every call, so callers never share one instance through this
    // provider.
    return newInstance();
  }

  public static ContentRatingAnalyticsEventFactory_Factory create() {
    // Returns the one shared provider held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static ContentRatingAnalyticsEventFactory newInstance() {
    return new ContentRatingAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final ContentRatingAnalyticsEventFactory_Factory INSTANCE = new ContentRatingAnalyticsEventFactory_Factory();
  }
}
