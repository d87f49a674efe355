/*
 * Supplies SearchAnalyticsEventsFactory to Dagger through the Factory interface by calling its
 * no-argument constructor, with no dependencies to pass in.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchAnalyticsEventsFactory_Factory implements Factory<SearchAnalyticsEventsFactory> {
  // Returns a fresh instance each time, because no caching happens at this level.
  @Override
  public SearchAnalyticsEventsFactory get() {
    return newInstance();
  }

  public static SearchAnalyticsEventsFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchAnalyticsEventsFactory newInstance() {
    return new SearchAnalyticsEventsFactory();
  }

  private abstract static class InstanceHolder {
    private static final SearchAnalyticsEventsFactory_Factory INSTANCE = new SearchAnalyticsEventsFactory_Factory();
  }
}
