/*
 * Dagger factory that builds a new UniqueIdProvider from the Context its provider returns on each
 * get. create wraps a Context provider in a new factory, and newInstance builds the provider
 * directly.
 */
package com.mirivio.android.providers.device;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UniqueIdProvider_Factory implements Factory<UniqueIdProvider> {
  private final Provider<Context> contextProvider;

  public UniqueIdProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UniqueIdProvider get() {
    return newInstance(contextProvider.get());
  }

  public static UniqueIdProvider_Factory create(Provider<Context> contextProvider) {
    return new UniqueIdProvider_Factory(contextProvider);
  }

  public static UniqueIdProvider newInstance(Context context) {
    return new UniqueIdProvider(context);
  }
}
