/*
 * Dagger factory that builds a new EntitlementsDbProvider from the Context its provider returns on
 * each get. create wraps a Context provider in a new factory, and newInstance builds the database
 * provider directly from a Context.
 */
package com.mirivio.android.providers.entitlements;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntitlementsDbProvider_Factory implements Factory<EntitlementsDbProvider> {
  private final Provider<Context> contextProvider;

  public EntitlementsDbProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EntitlementsDbProvider get() {
    return newInstance(contextProvider.get());
  }

  public static EntitlementsDbProvider_Factory create(Provider<Context> contextProvider) {
    return new EntitlementsDbProvider_Factory(contextProvider);
  }

  public static EntitlementsDbProvider newInstance(Context context) {
    return new EntitlementsDbProvider(context);
  }
}
