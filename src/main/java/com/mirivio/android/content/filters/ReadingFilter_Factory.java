/*
 * Dagger factory that creates a new ReadingFilter on each get(), with FilterUtils pulled from its
 * provider.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingFilter_Factory implements Factory<ReadingFilter> {
  private final Provider<FilterUtils> filterUtilsProvider;

  public ReadingFilter_Factory(Provider<FilterUtils> filterUtilsProvider) {
    this.filterUtilsProvider = filterUtilsProvider;
  }

  @Override
  public ReadingFilter get() {
    return newInstance(filterUtilsProvider.get());
  }

  public static ReadingFilter_Factory create(Provider<FilterUtils> filterUtilsProvider) {
    return new ReadingFilter_Factory(filterUtilsProvider);
  }

  /**
   * The parameter is typed Object and cast to FilterUtils, so a wrong argument type throws
   * ClassCastException here.
   */
  public static ReadingFilter newInstance(Object filterUtils) {
    return new ReadingFilter((FilterUtils) filterUtils);
  }
}
