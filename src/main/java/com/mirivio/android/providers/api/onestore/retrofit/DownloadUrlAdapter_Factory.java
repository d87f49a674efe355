/*
 * Supplies DownloadUrlAdapter objects. create returns one shared factory, held lazily in
 * InstanceHolder, while get builds a new adapter on every call, so any caching comes from the
 * provider that wraps this factory.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class DownloadUrlAdapter_Factory implements Factory<DownloadUrlAdapter> {
  @Override
  public DownloadUrlAdapter get() {
    return newInstance();
  }

  public static DownloadUrlAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownloadUrlAdapter newInstance() {
    return new DownloadUrlAdapter();
  }

  private static final class InstanceHolder {
    private static final DownloadUrlAdapter_Factory INSTANCE = new DownloadUrlAdapter_Factory();
  }
}
