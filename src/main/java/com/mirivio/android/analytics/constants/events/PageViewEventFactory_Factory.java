/*
 * Dagger provider that creates PageViewEventFactory objects through the no-argument constructor.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class PageViewEventFactory_Factory implements Factory<PageViewEventFactory> {
  @Override
  public PageViewEventFactory get() {
    // Returns a new object on each call, via newInstance().
    return newInstance();
  }

  public static PageViewEventFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PageViewEventFactory newInstance() {
    return new PageViewEventFactory();
  }

  private static final class InstanceHolder {
    /**
     * Built once, lazily, when InstanceHolder is initialised.
     */
    private static final PageViewEventFactory_Factory INSTANCE = new PageViewEventFactory_Factory();
  }
}
