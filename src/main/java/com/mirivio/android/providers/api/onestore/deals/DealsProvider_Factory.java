/*
 * Dagger factory for DealsProvider, which takes no dependencies. create() returns one shared
 * factory, but get() still builds a new DealsProvider on every call.
 */
package com.mirivio.android.providers.api.onestore.deals;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DealsProvider_Factory implements Factory<DealsProvider> {
  @Override
  public DealsProvider get() {
    return newInstance();
  }

  public static DealsProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DealsProvider newInstance() {
    return new DealsProvider();
  }

  // Holder idiom: the JVM creates INSTANCE once, on the first create() call.
  private static final class InstanceHolder {
    private static final DealsProvider_Factory INSTANCE = new DealsProvider_Factory();
  }
}
