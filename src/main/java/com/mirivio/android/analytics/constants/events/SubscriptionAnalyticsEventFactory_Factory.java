/*
 * Dagger Factory that creates SubscriptionAnalyticsEventFactory objects. The factory has no state,
 * so the single shared copy from create() is enough, while get() constructs a new object each
 * time.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionAnalyticsEventFactory_Factory implements Factory<SubscriptionAnalyticsEventFactory> {
  @Override
  public SubscriptionAnalyticsEventFactory get() {
    return newInstance();
  }

  public static SubscriptionAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  // Static, so code that holds no factory can still build the event factory directly.
  public static SubscriptionAnalyticsEventFactory newInstance() {
    return new SubscriptionAnalyticsEventFactory();
  }

  private abstract static class InstanceHolder {
    private static final SubscriptionAnalyticsEventFactory_Factory INSTANCE = new SubscriptionAnalyticsEventFactory_Factory();
  }
}
