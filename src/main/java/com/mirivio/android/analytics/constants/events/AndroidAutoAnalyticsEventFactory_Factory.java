/*
 * Dagger factory for AndroidAutoAnalyticsEventFactory. create() returns one shared factory object,
 * and every get() builds a new event factory through newInstance().
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link AndroidAutoAnalyticsEventFactory}.
 */
public final class AndroidAutoAnalyticsEventFactory_Factory implements Factory<AndroidAutoAnalyticsEventFactory> {
  @Override
  public AndroidAutoAnalyticsEventFactory get() {
    return newInstance();
  }

  public static AndroidAutoAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AndroidAutoAnalyticsEventFactory newInstance() {
    return new AndroidAutoAnalyticsEventFactory();
  }

  /**
   * The holder class is initialised only when create() first reads INSTANCE, and class
   * initialisation runs once, so every create() call returns the same object.
   */
  private static final class InstanceHolder {
    private static final AndroidAutoAnalyticsEventFactory_Factory INSTANCE = new AndroidAutoAnalyticsEventFactory_Factory();
  }
}
