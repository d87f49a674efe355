/*
 * Supplies GlobalNavBarStateEmitter for injection. The emitter takes no dependencies, so create()
 * returns one shared factory held in InstanceHolder, which the JVM builds on first access, while
 * get() makes a new emitter on each call.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class GlobalNavBarStateEmitter_Factory implements Factory<GlobalNavBarStateEmitter> {
  @Override
  public GlobalNavBarStateEmitter get() {
    return newInstance();
  }

  public static GlobalNavBarStateEmitter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GlobalNavBarStateEmitter newInstance() {
    return new GlobalNavBarStateEmitter();
  }

  private static final class InstanceHolder {
    private static final GlobalNavBarStateEmitter_Factory INSTANCE = new GlobalNavBarStateEmitter_Factory();
  }
}
