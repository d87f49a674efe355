/*
 * Dagger provider for LocalNotificationEventFactory, built with no injected dependencies.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class LocalNotificationEventFactory_Factory implements Factory<LocalNotificationEventFactory> {
  @Override
  public LocalNotificationEventFactory get() {
    // Constructs a new LocalNotificationEventFactory on every call.
    return newInstance();
  }

  public static LocalNotificationEventFactory_Factory create() {
    // Returns the one provider object, created when InstanceHolder is first initialised.
    return InstanceHolder.INSTANCE;
  }

  public static LocalNotificationEventFactory newInstance() {
    return new LocalNotificationEventFactory();
  }

  private static final class InstanceHolder {
    private static final LocalNotificationEventFactory_Factory INSTANCE = new LocalNotificationEventFactory_Factory();
  }
}
