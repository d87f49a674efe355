/*
 * Dagger factory with no dependencies. create returns one shared factory held in a holder class,
 * while get and newInstance each build a new empty EntitlementsCache.
 */
package com.mirivio.android.providers.entitlements;

import dagger.internal.Factory;

public final class EntitlementsCache_Factory implements Factory<EntitlementsCache> {
  @Override
  public EntitlementsCache get() {
    return newInstance();
  }

  public static EntitlementsCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EntitlementsCache newInstance() {
    return new EntitlementsCache();
  }

  private abstract static class InstanceHolder {
    private static final EntitlementsCache_Factory INSTANCE = new EntitlementsCache_Factory();
  }
}
