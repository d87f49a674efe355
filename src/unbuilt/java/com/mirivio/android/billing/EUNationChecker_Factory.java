/*
 * Dagger factory that returns a new EUNationChecker on each get(). The factory itself is a
 * singleton, created lazily and held in InstanceHolder.
 */
package com.mirivio.android.billing;

import dagger.internal.Factory;

public final class EUNationChecker_Factory implements Factory<EUNationChecker> {
  @Override
  public EUNationChecker get() {
    return newInstance();
  }

  public static EUNationChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EUNationChecker newInstance() {
    return new EUNationChecker();
  }

  private abstract static class InstanceHolder {
    static final EUNationChecker_Factory INSTANCE = new EUNationChecker_Factory();
  }
}
