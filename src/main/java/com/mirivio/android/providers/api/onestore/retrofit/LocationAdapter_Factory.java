/*
 * Supplies LocationAdapter objects. create returns one lazily held shared factory, and each get
 * builds a new adapter, leaving caching to the wrapping provider.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class LocationAdapter_Factory implements Factory<LocationAdapter> {
  @Override
  public LocationAdapter get() {
    return newInstance();
  }

  public static LocationAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationAdapter newInstance() {
    return new LocationAdapter();
  }

  private static final class InstanceHolder {
    private static final LocationAdapter_Factory INSTANCE = new LocationAdapter_Factory();
  }
}
