/*
 * Supplies PeriodAdapter objects. create returns one lazily held shared factory, and each get
 * builds a new adapter, leaving caching to the wrapping provider.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class PeriodAdapter_Factory implements Factory<PeriodAdapter> {
  @Override
  public PeriodAdapter get() {
    return newInstance();
  }

  public static PeriodAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PeriodAdapter newInstance() {
    return new PeriodAdapter();
  }

  private static final class InstanceHolder {
    private static final PeriodAdapter_Factory INSTANCE = new PeriodAdapter_Factory();
  }
}
