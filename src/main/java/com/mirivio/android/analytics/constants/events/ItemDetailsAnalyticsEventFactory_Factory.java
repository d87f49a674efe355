/*
 * Dagger provider for ItemDetailsAnalyticsEventFactory, with no dependencies to inject.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class ItemDetailsAnalyticsEventFactory_Factory implements Factory<ItemDetailsAnalyticsEventFactory> {
  @Override
  public ItemDetailsAnalyticsEventFactory get() {
    // Delegates to newInstance(), so every call yields a new object.
    return newInstance();
  }

  public static ItemDetailsAnalyticsEventFactory_Factory create() {
    // The holder class defers building this shared provider until the first call.
    return InstanceHolder.INSTANCE;
  }

  public static ItemDetailsAnalyticsEventFactory newInstance() {
    return new ItemDetailsAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final ItemDetailsAnalyticsEventFactory_Factory INSTANCE = new ItemDetailsAnalyticsEventFactory_Factory();
  }
}
