/*
 * Dagger factory that builds an AudiobookPlayerViewInitializer from a Provider of a raw Set. get
 * pulls the Set on every call, and each call builds a new initializer. The element types are not
 * checked here; they are checked only when initializeViews casts them.
 */
package com.mirivio.android.audio.ui;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class AudiobookPlayerViewInitializer_Factory implements Factory<AudiobookPlayerViewInitializer> {
  private final Provider<Set> startableViewsProvider;

  public AudiobookPlayerViewInitializer_Factory(Provider<Set> startableViewsProvider) {
    this.startableViewsProvider = startableViewsProvider;
  }

  @Override
  public AudiobookPlayerViewInitializer get() {
    return newInstance(
        startableViewsProvider.get());
  }

  public static AudiobookPlayerViewInitializer_Factory create(
      Provider<Set> startableViewsProvider) {
    return new AudiobookPlayerViewInitializer_Factory(startableViewsProvider);
  }

  public static AudiobookPlayerViewInitializer newInstance(Set startableViews) {
    return new AudiobookPlayerViewInitializer(startableViews);
  }
}
