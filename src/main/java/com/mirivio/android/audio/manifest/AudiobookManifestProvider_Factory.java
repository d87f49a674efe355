/*
 * Dagger factory that builds AudiobookManifestProvider from providers of the part and navigation
 * stores, resolving both on each get().
 */
package com.mirivio.android.audio.manifest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookManifestProvider_Factory implements Factory<AudiobookManifestProvider> {
  private final Provider<AudiobookPartDbProvider> audiobookPartDbProvider;

  private final Provider<AudiobookNavigationDbProvider> audiobookNavigationDbProvider;

  public AudiobookManifestProvider_Factory(Provider<AudiobookPartDbProvider> audiobookPartDbProvider,
      Provider<AudiobookNavigationDbProvider> audiobookNavigationDbProvider) {
    this.audiobookPartDbProvider = audiobookPartDbProvider;
    this.audiobookNavigationDbProvider = audiobookNavigationDbProvider;
  }

  @Override
  public AudiobookManifestProvider get() {
    // Each call creates a new AudiobookManifestProvider, and whether the two stores are shared
    // between instances depends on the injected providers.
    return newInstance(audiobookPartDbProvider.get(), audiobookNavigationDbProvider.get());
  }

  public static AudiobookManifestProvider_Factory create(
      Provider<AudiobookPartDbProvider> audiobookPartDbProvider,
      Provider<AudiobookNavigationDbProvider> audiobookNavigationDbProvider) {
    return new AudiobookManifestProvider_Factory(audiobookPartDbProvider, audiobookNavigationDbProvider);
  }

  /**
   * Calls the package-private constructor, which is reachable because this factory lives in the
   * same package.
   */
  public static AudiobookManifestProvider newInstance(AudiobookPartDbProvider audiobookPartDbProvider,
      AudiobookNavigationDbProvider audiobookNavigationDbProvider) {
    return new AudiobookManifestProvider(audiobookPartDbProvider, audiobookNavigationDbProvider);
  }
}
