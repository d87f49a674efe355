/*
 * Dagger factory that produces a new FinishedFilter on each get(), taking FilterUtils from its
 * provider each time.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishedFilter_Factory implements Factory<FinishedFilter> {
  private final Provider<FilterUtils> filterUtilsProvider;

  public FinishedFilter_Factory(Provider<FilterUtils> filterUtilsProvider) {
    this.filterUtilsProvider = filterUtilsProvider;
  }

  @Override
  public FinishedFilter get() {
    return newInstance(filterUtilsProvider.get());
  }

  public static FinishedFilter_Factory create(Provider<FilterUtils> filterUtilsProvider) {
    return new FinishedFilter_Factory(filterUtilsProvider);
  }

  /**
   * Takes an Object and casts it to FilterUtils, so any other argument type throws
   * ClassCastException at this call.
   */
  public static FinishedFilter newInstance(Object filterUtils) {
    return new FinishedFilter((FilterUtils) filterUtils);
  }
}
