/*
 * Supplies GaDimensions to Dagger. Both get and newInstance build a new object each time, while
 * create always returns one shared factory that a nested holder class keeps.
 */
package com.mirivio.android.analytics;

import dagger.internal.Factory;

public final class GaDimensions_Factory implements Factory<GaDimensions> {
  @Override
  public GaDimensions get() {
    return newInstance();
  }

  public static GaDimensions_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GaDimensions newInstance() {
    return new GaDimensions();
  }

  private static final class InstanceHolder {
    private static final GaDimensions_Factory INSTANCE = new GaDimensions_Factory();
  }
}
