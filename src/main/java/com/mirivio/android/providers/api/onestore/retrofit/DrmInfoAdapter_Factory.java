/*
 * Supplies DrmInfoAdapter objects. create returns one lazily held shared factory, and each get
 * builds a new adapter, leaving caching to the wrapping provider.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class DrmInfoAdapter_Factory implements Factory<DrmInfoAdapter> {
  @Override
  public DrmInfoAdapter get() {
    return newInstance();
  }

  public static DrmInfoAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DrmInfoAdapter newInstance() {
    return new DrmInfoAdapter();
  }

  private static final class InstanceHolder {
    private static final DrmInfoAdapter_Factory INSTANCE = new DrmInfoAdapter_Factory();
  }
}
