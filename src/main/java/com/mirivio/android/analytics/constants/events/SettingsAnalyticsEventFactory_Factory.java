/*
 * Dagger Factory for SettingsAnalyticsEventFactory. The target takes no constructor arguments, so
 * the factory holds no fields and one shared copy serves all callers.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsAnalyticsEventFactory_Factory implements Factory<SettingsAnalyticsEventFactory> {
  @Override
  public SettingsAnalyticsEventFactory get() {
    return newInstance();
  }

  public static SettingsAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsAnalyticsEventFactory newInstance() {
    return new SettingsAnalyticsEventFactory();
  }

  // The JVM initializes this holder only when create() first reads INSTANCE, which gives lazy
  // construction that happens once.
  private abstract static class InstanceHolder {
    private static final SettingsAnalyticsEventFactory_Factory INSTANCE = new SettingsAnalyticsEventFactory_Factory();
  }
}
