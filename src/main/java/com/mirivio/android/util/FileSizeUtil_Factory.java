/*
 * Dagger factory that builds a FileSizeUtil from the EPubUtil its provider returns, so each get
 * call yields a new instance; create and newInstance offer the same construction without an
 * existing factory.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileSizeUtil_Factory implements Factory<FileSizeUtil> {
  private final Provider<EPubUtil> ePubUtilProvider;

  public FileSizeUtil_Factory(Provider<EPubUtil> ePubUtilProvider) {
    this.ePubUtilProvider = ePubUtilProvider;
  }

  @Override
  public FileSizeUtil get() {
    return newInstance(ePubUtilProvider.get());
  }

  public static FileSizeUtil_Factory create(Provider<EPubUtil> ePubUtilProvider) {
    return new FileSizeUtil_Factory(ePubUtilProvider);
  }

  public static FileSizeUtil newInstance(EPubUtil ePubUtil) {
    return new FileSizeUtil(ePubUtil);
  }
}
