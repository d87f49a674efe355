/*
 * Dagger factory for AudiobookProgressCalculatorFactory. get() passes the manifest provider
 * through unresolved, so the built factory obtains the manifest provider itself, at the time it
 * needs it.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.audio.manifest.AudiobookManifestProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookProgressCalculatorFactory_Factory implements Factory<AudiobookProgressCalculatorFactory> {
  private final Provider<AudiobookManifestProvider> manifestProvider;

  public AudiobookProgressCalculatorFactory_Factory(
      Provider<AudiobookManifestProvider> manifestProvider) {
    this.manifestProvider = manifestProvider;
  }

  @Override
  public AudiobookProgressCalculatorFactory get() {
    // The Provider is handed over as it is; its get() is not called here.
    return newInstance(manifestProvider);
  }

  public static AudiobookProgressCalculatorFactory_Factory create(
      Provider<AudiobookManifestProvider> manifestProvider) {
    return new AudiobookProgressCalculatorFactory_Factory(manifestProvider);
  }

  public static AudiobookProgressCalculatorFactory newInstance(
      Provider<AudiobookManifestProvider> manifestProvider) {
    return new AudiobookProgressCalculatorFactory(manifestProvider);
  }
}
