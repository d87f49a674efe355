/*
 * Dagger factory that creates a new AudiobookPartDbProvider from an injected Context on every
 * get(). The static create and newInstance methods let the factory or a store be built without a
 * component.
 */
package com.mirivio.android.audio.manifest;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPartDbProvider_Factory implements Factory<AudiobookPartDbProvider> {
  private final Provider<Context> contextProvider;

  public AudiobookPartDbProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudiobookPartDbProvider get() {
    return newInstance(contextProvider.get());
  }

  public static AudiobookPartDbProvider_Factory create(Provider<Context> contextProvider) {
    return new AudiobookPartDbProvider_Factory(contextProvider);
  }

  /**
   * Invokes the package-private constructor, which is reachable because the factory shares its
   * package.
   */
  public static AudiobookPartDbProvider newInstance(Context context) {
    return new AudiobookPartDbProvider(context);
  }
}
