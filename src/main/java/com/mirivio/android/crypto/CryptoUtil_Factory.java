/*
 * Supplies CryptoUtil to Dagger. Each get() builds a new instance, while create() always returns
 * the one shared factory held by InstanceHolder.
 */
package com.mirivio.android.crypto;

import dagger.internal.Factory;

public final class CryptoUtil_Factory implements Factory<CryptoUtil> {
  @Override
  public CryptoUtil get() {
    return newInstance();
  }

  public static CryptoUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CryptoUtil newInstance() {
    return new CryptoUtil();
  }

  private static final class InstanceHolder {
    private static final CryptoUtil_Factory INSTANCE = new CryptoUtil_Factory();
  }
}
