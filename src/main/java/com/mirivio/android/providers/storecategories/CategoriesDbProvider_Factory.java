/*
 * Dagger factory that builds a new CategoriesDbProvider from the Context its provider supplies.
 * Every get() call creates a fresh instance, and newInstance builds one directly from a Context.
 */
package com.mirivio.android.providers.storecategories;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesDbProvider_Factory implements Factory<CategoriesDbProvider> {
  private final Provider<Context> ctxProvider;

  public CategoriesDbProvider_Factory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public CategoriesDbProvider get() {
    return newInstance(ctxProvider.get());
  }

  public static CategoriesDbProvider_Factory create(Provider<Context> ctxProvider) {
    return new CategoriesDbProvider_Factory(ctxProvider);
  }

  public static CategoriesDbProvider newInstance(Context ctx) {
    return new CategoriesDbProvider(ctx);
  }
}
