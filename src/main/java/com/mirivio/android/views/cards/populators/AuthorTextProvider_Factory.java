/*
 * Dagger factory that resolves a Context from its provider on each get call and builds a new
 * AuthorTextProvider from it.
 */
package com.mirivio.android.views.cards.populators;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorTextProvider_Factory implements Factory<AuthorTextProvider> {
  private final Provider<Context> contextProvider;

  public AuthorTextProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorTextProvider get() {
    // Calling get on the context provider here means the Context is fetched per
    // AuthorTextProvider, not once when this factory is made.
    return newInstance(contextProvider.get());
  }

  public static AuthorTextProvider_Factory create(Provider<Context> contextProvider) {
    return new AuthorTextProvider_Factory(contextProvider);
  }

  public static AuthorTextProvider newInstance(Context context) {
    return new AuthorTextProvider(context);
  }
}
