/*
 * Supplies ZAveUtil for dependency injection: get and newInstance build a new ZAveUtil on each
 * call, while create returns one shared factory held in InstanceHolder.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class ZAveUtil_Factory implements Factory<ZAveUtil> {
  @Override
  public ZAveUtil get() {
    return newInstance();
  }

  public static ZAveUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ZAveUtil newInstance() {
    return new ZAveUtil();
  }

  private static abstract class InstanceHolder {
    private static final ZAveUtil_Factory INSTANCE = new ZAveUtil_Factory();
  }
}
