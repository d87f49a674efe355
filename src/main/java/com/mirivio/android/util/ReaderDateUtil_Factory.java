/*
 * Dagger factory that builds a ReaderDateUtil from a Context taken from the provider on each get()
 * call, so every call makes a new instance; the static newInstance skips the provider and works
 * because it shares the constructor's package.
 */
package com.mirivio.android.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderDateUtil_Factory implements Factory<ReaderDateUtil> {
  private final Provider<Context> contextProvider;

  public ReaderDateUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReaderDateUtil get() {
    return newInstance(contextProvider.get());
  }

  public static ReaderDateUtil_Factory create(Provider<Context> contextProvider) {
    return new ReaderDateUtil_Factory(contextProvider);
  }

  public static ReaderDateUtil newInstance(Context context) {
    return new ReaderDateUtil(context);
  }
}
