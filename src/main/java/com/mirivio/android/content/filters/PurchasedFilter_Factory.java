/*
 * create() returns a single, lazily initialized factory, and get() returns a new PurchasedFilter
 * each time.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

public final class PurchasedFilter_Factory implements Factory<PurchasedFilter> {
  @Override
  public PurchasedFilter get() {
    return newInstance();
  }

  public static PurchasedFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Takes no arguments because the filter holds no state.
   */
  public static PurchasedFilter newInstance() {
    return new PurchasedFilter();
  }

  private abstract static class InstanceHolder {
    private static final PurchasedFilter_Factory INSTANCE = new PurchasedFilter_Factory();
  }
}
