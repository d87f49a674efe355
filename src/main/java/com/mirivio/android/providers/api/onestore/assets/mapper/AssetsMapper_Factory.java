/*
 * Supplies AssetsMapper instances to the dependency graph; the mapper takes no dependencies, so
 * one shared factory object serves every request.
 */
package com.mirivio.android.providers.api.onestore.assets.mapper;

import dagger.internal.Factory;

public final class AssetsMapper_Factory implements Factory<AssetsMapper> {
  @Override
  public AssetsMapper get() {
    return newInstance();
  }

  public static AssetsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AssetsMapper newInstance() {
    return new AssetsMapper();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, on first use of this class, without explicit
   * locking.
   */
  private static final class InstanceHolder {
    private static final AssetsMapper_Factory INSTANCE = new AssetsMapper_Factory();
  }
}
