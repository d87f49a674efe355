/*
 * Dagger provider for GooglePlayBillingAnalyticsEventFactory, which has no dependencies, so
 * nothing is injected.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class GooglePlayBillingAnalyticsEventFactory_Factory implements Factory<GooglePlayBillingAnalyticsEventFactory> {
  @Override
  public GooglePlayBillingAnalyticsEventFactory get() {
    // Returns a fresh instance each time, because newInstance() calls the constructor directly.
    return newInstance();
  }

  public static GooglePlayBillingAnalyticsEventFactory_Factory create() {
    // Shared provider, created lazily on first access to InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static GooglePlayBillingAnalyticsEventFactory newInstance() {
    return new GooglePlayBillingAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final GooglePlayBillingAnalyticsEventFactory_Factory INSTANCE = new GooglePlayBillingAnalyticsEventFactory_Factory();
  }
}
