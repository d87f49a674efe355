/*
 * Produces ReadableEntitlementAdapter objects from period and reading state providers. Each get
 * pulls one of each and constructs a new adapter, so whether those two dependencies are shared
 * depends on how the providers cache.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ReadableEntitlementAdapter_Factory implements Factory<ReadableEntitlementAdapter> {
  private final Provider<PeriodAdapter> periodAdapterProvider;
  private final Provider<ReadingStateAdapter> readingStateAdapterProvider;

  /**
   * Keeps the provider references rather than their objects, so nothing is created until get is
   * called.
   */
  public ReadableEntitlementAdapter_Factory(
      Provider<PeriodAdapter> periodAdapterProvider,
      Provider<ReadingStateAdapter> readingStateAdapterProvider) {
    this.periodAdapterProvider = periodAdapterProvider;
    this.readingStateAdapterProvider = readingStateAdapterProvider;
  }

  @Override
  public ReadableEntitlementAdapter get() {
    return newInstance(periodAdapterProvider.get(), readingStateAdapterProvider.get());
  }

  public static ReadableEntitlementAdapter_Factory create(
      Provider<PeriodAdapter> periodAdapterProvider,
      Provider<ReadingStateAdapter> readingStateAdapterProvider) {
    return new ReadableEntitlementAdapter_Factory(
        periodAdapterProvider, readingStateAdapterProvider);
  }

  /**
   * Both arguments arrive as Object and are cast, so a wrongly typed argument throws
   * ClassCastException before any adapter is built.
   */
  public static ReadableEntitlementAdapter newInstance(
      Object periodAdapter, Object readingStateAdapter) {
    return new ReadableEntitlementAdapter((PeriodAdapter) periodAdapter, (ReadingStateAdapter) readingStateAdapter);
  }
}
