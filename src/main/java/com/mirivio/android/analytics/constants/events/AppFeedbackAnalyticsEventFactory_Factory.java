/*
 * Dagger factory for AppFeedbackAnalyticsEventFactory. create() returns one shared factory object,
 * and each get() call builds a new event factory through newInstance().
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link AppFeedbackAnalyticsEventFactory}.
 */
public final class AppFeedbackAnalyticsEventFactory_Factory implements Factory<AppFeedbackAnalyticsEventFactory> {
  @Override
  public AppFeedbackAnalyticsEventFactory get() {
    return newInstance();
  }

  public static AppFeedbackAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppFeedbackAnalyticsEventFactory newInstance() {
    return new AppFeedbackAnalyticsEventFactory();
  }

  /**
   * Class initialisation builds INSTANCE once, the first time create() reads it.
   */
  private static final class InstanceHolder {
    private static final AppFeedbackAnalyticsEventFactory_Factory INSTANCE = new AppFeedbackAnalyticsEventFactory_Factory();
  }
}
