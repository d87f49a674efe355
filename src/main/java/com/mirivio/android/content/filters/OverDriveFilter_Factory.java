/*
 * create() returns one shared factory held in InstanceHolder, and each get() builds a new
 * OverDriveFilter.
 */
package com.mirivio.android.content.filters;

import dagger.internal.Factory;

public final class OverDriveFilter_Factory implements Factory<OverDriveFilter> {
  @Override
  public OverDriveFilter get() {
    return newInstance();
  }

  public static OverDriveFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OverDriveFilter newInstance() {
    return new OverDriveFilter();
  }

  /**
   * Initialized on first access only.
   */
  private abstract static class InstanceHolder {
    private static final OverDriveFilter_Factory INSTANCE = new OverDriveFilter_Factory();
  }
}
