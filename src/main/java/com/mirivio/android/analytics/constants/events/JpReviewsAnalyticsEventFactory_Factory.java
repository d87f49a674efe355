/*
 * Dagger factory for JpReviewsAnalyticsEventFactory. get relies on newInstance, which constructs a
 * new object each time because the target has no dependencies.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class JpReviewsAnalyticsEventFactory_Factory implements Factory<JpReviewsAnalyticsEventFactory> {
  @Override
  public JpReviewsAnalyticsEventFactory get() {
    return newInstance();
  }

  /**
   * The same factory object is returned on every call. Having no state, it can be shared across
   * all bindings.
   */
  public static JpReviewsAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JpReviewsAnalyticsEventFactory newInstance() {
    return new JpReviewsAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final JpReviewsAnalyticsEventFactory_Factory INSTANCE = new JpReviewsAnalyticsEventFactory_Factory();
  }
}
