/*
 * Factory for NoneFilter. create() returns one shared factory, while each get() still builds a new
 * filter.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

public final class NoneFilter_Factory implements Factory<NoneFilter> {
  @Override
  public NoneFilter get() {
    return newInstance();
  }

  public static NoneFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoneFilter newInstance() {
    return new NoneFilter();
  }

  /**
   * The JVM initializes this holder once, on the first create() call.
   */
  private abstract static class InstanceHolder {
    private static final NoneFilter_Factory INSTANCE = new NoneFilter_Factory();
  }
}
