/*
 * Dagger factory for Clipboard: it holds a context provider and, on each get, pulls a Context from
 * it and builds a new Clipboard, with no caching of the result.
 */
package com.mirivio.android.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Clipboard_Factory implements Factory<Clipboard> {
  private final Provider contextProvider;

  public Clipboard_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Clipboard get() {
    return newInstance((Context) contextProvider.get());
  }

  public static Clipboard_Factory create(Provider contextProvider) {
    return new Clipboard_Factory(contextProvider);
  }

  public static Clipboard newInstance(Context context) {
    return new Clipboard(context);
  }
}
