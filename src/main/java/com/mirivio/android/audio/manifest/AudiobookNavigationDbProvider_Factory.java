/*
 * Dagger factory that creates a new AudiobookNavigationDbProvider from an injected Context on
 * every get(). The static create and newInstance methods let the factory or a store be built
 * without a component.
 */
package com.mirivio.android.audio.manifest;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookNavigationDbProvider_Factory implements Factory<AudiobookNavigationDbProvider> {
  private final Provider<Context> contextProvider;

  public AudiobookNavigationDbProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudiobookNavigationDbProvider get() {
    return newInstance(contextProvider.get());
  }

  public static AudiobookNavigationDbProvider_Factory create(Provider<Context> contextProvider) {
    return new AudiobookNavigationDbProvider_Factory(contextProvider);
  }

  /**
   * Reaches the package-private constructor from within the same package.
   */
  public static AudiobookNavigationDbProvider newInstance(Context context) {
    return new AudiobookNavigationDbProvider(context);
  }
}
