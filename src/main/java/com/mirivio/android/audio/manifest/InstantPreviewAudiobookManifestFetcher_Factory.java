/*
 * Dagger factory that builds an InstantPreviewAudiobookManifestFetcher from a OneStore provider,
 * resolving it again for each new fetcher.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstantPreviewAudiobookManifestFetcher_Factory implements Factory<InstantPreviewAudiobookManifestFetcher> {
  private final Provider<OneStore> oneStoreProvider;

  public InstantPreviewAudiobookManifestFetcher_Factory(Provider<OneStore> oneStoreProvider) {
    this.oneStoreProvider = oneStoreProvider;
  }

  @Override
  public InstantPreviewAudiobookManifestFetcher get() {
    // No instance is cached, so every get() returns a new fetcher.
    return newInstance(oneStoreProvider.get());
  }

  public static InstantPreviewAudiobookManifestFetcher_Factory create(
      Provider<OneStore> oneStoreProvider) {
    return new InstantPreviewAudiobookManifestFetcher_Factory(oneStoreProvider);
  }

  /**
   * Uses the package-private constructor, which is visible because both classes share a package.
   */
  public static InstantPreviewAudiobookManifestFetcher newInstance(OneStore oneStore) {
    return new InstantPreviewAudiobookManifestFetcher(oneStore);
  }
}
