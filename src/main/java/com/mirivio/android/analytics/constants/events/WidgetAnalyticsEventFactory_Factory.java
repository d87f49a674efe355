/*
 * Provides WidgetAnalyticsEventFactory through Dagger's Factory interface by constructing it with
 * no arguments. The factory itself is a lazily created singleton.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WidgetAnalyticsEventFactory_Factory implements Factory<WidgetAnalyticsEventFactory> {
  @Override
  public WidgetAnalyticsEventFactory get() {
    return newInstance();
  }

  public static WidgetAnalyticsEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WidgetAnalyticsEventFactory newInstance() {
    return new WidgetAnalyticsEventFactory();
  }

  // The nested holder defers creating INSTANCE until create() first runs, and class initialization
  // makes sure this happens only once.
  private abstract static class InstanceHolder {
    private static final WidgetAnalyticsEventFactory_Factory INSTANCE = new WidgetAnalyticsEventFactory_Factory();
  }
}
