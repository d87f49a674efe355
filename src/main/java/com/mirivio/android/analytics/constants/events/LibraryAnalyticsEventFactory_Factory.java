/*
 * Dagger provider for LibraryAnalyticsEventFactory, which takes no constructor arguments.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class LibraryAnalyticsEventFactory_Factory implements Factory<LibraryAnalyticsEventFactory> {
  @Override
  public LibraryAnalyticsEventFactory get() {
    // Unscoped binding, so each call produces a fresh LibraryAnalyticsEventFactory.
    return newInstance();
  }

  public static LibraryAnalyticsEventFactory_Factory create() {
    // Returns the lazily built shared provider from InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static LibraryAnalyticsEventFactory newInstance() {
    return new LibraryAnalyticsEventFactory();
  }

  private static final class InstanceHolder {
    private static final LibraryAnalyticsEventFactory_Factory INSTANCE = new LibraryAnalyticsEventFactory_Factory();
  }
}
