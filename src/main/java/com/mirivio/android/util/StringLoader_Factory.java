/*
 * Supplies StringLoader instances for dependency injection: get() asks the stored Context provider
 * for a context on each call and passes it to newInstance, so every call builds a new
 * StringLoader, while create only wraps the provider.
 */
package com.mirivio.android.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StringLoader_Factory implements Factory<StringLoader> {
  private final Provider<Context> contextProvider;

  public StringLoader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StringLoader get() {
    return newInstance(contextProvider.get());
  }

  public static StringLoader_Factory create(Provider<Context> contextProvider) {
    return new StringLoader_Factory(contextProvider);
  }

  public static StringLoader newInstance(Context context) {
    return new StringLoader(context);
  }
}
