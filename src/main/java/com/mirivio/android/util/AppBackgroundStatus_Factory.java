/*
 * Dagger factory for AppBackgroundStatus, which has no dependencies: create returns one shared
 * factory held lazily by a holder class, while each get or newInstance call builds a new instance.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class AppBackgroundStatus_Factory implements Factory<AppBackgroundStatus> {
  @Override
  public AppBackgroundStatus get() {
    return newInstance();
  }

  public static AppBackgroundStatus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppBackgroundStatus newInstance() {
    return new AppBackgroundStatus();
  }

  private static final class InstanceHolder {
    private static final AppBackgroundStatus_Factory INSTANCE = new AppBackgroundStatus_Factory();
  }
}
