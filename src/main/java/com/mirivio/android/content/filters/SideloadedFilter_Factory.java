/*
 * Factory for SideloadedFilter. create() returns one shared factory from InstanceHolder, and get()
 * builds a fresh filter on each call.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

public final class SideloadedFilter_Factory implements Factory<SideloadedFilter> {
  @Override
  public SideloadedFilter get() {
    return newInstance();
  }

  public static SideloadedFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SideloadedFilter newInstance() {
    return new SideloadedFilter();
  }

  private abstract static class InstanceHolder {
    /**
     * Created once, when create() first touches the holder.
     */
    private static final SideloadedFilter_Factory INSTANCE = new SideloadedFilter_Factory();
  }
}
