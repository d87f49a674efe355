/*
 * Dagger factory for DefaultAudiobookManifestFetcher. On each get() it wraps the content provider
 * in a Lazy and resolves ManifestApi right away.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAudiobookManifestFetcher_Factory implements Factory<DefaultAudiobookManifestFetcher> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<ManifestApi> manifestApiProvider;

  public DefaultAudiobookManifestFetcher_Factory(Provider<SaxLiveContentProvider> contentProvider,
      Provider<ManifestApi> manifestApiProvider) {
    this.contentProvider = contentProvider;
    this.manifestApiProvider = manifestApiProvider;
  }

  @Override
  public DefaultAudiobookManifestFetcher get() {
    // DoubleCheck.lazy makes a fresh Lazy for each fetcher. That Lazy calls the provider at most
    // once and then returns the same instance, so each fetcher keeps a single content provider.
    return newInstance(DoubleCheck.lazy(contentProvider), manifestApiProvider.get());
  }

  public static DefaultAudiobookManifestFetcher_Factory create(
      Provider<SaxLiveContentProvider> contentProvider, Provider<ManifestApi> manifestApiProvider) {
    return new DefaultAudiobookManifestFetcher_Factory(contentProvider, manifestApiProvider);
  }

  public static DefaultAudiobookManifestFetcher newInstance(
      Lazy<SaxLiveContentProvider> contentProvider, ManifestApi manifestApi) {
    return new DefaultAudiobookManifestFetcher(contentProvider, manifestApi);
  }
}
