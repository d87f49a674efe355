/*
 * Dagger provider for PushNotificationEvevntFactory, which has nothing injected into it.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class PushNotificationEvevntFactory_Factory implements Factory<PushNotificationEvevntFactory> {
  @Override
  public PushNotificationEvevntFactory get() {
    // Returns a new PushNotificationEvevntFactory on each call.
    return newInstance();
  }

  public static PushNotificationEvevntFactory_Factory create() {
    // Returns the same provider each time; InstanceHolder creates it on first access.
    return InstanceHolder.INSTANCE;
  }

  public static PushNotificationEvevntFactory newInstance() {
    return new PushNotificationEvevntFactory();
  }

  private static final class InstanceHolder {
    private static final PushNotificationEvevntFactory_Factory INSTANCE = new PushNotificationEvevntFactory_Factory();
  }
}
