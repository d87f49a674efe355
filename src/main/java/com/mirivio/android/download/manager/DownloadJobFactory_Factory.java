/*
 * Supplies DownloadJobFactory instances through Dagger's Factory interface from seven providers,
 * one per DownloadJobFactory constructor parameter. The constructor and create only store the
 * providers. get reads every provider and hands the values to newInstance, which calls the
 * package-private DownloadJobFactory constructor from the same package.
 */
package com.mirivio.android.download.manager;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.manifest.DefaultAudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.InstantPreviewAudiobookManifestFetcher;
import com.mirivio.android.download.EpubDownloaderFactory;
import com.mirivio.android.download.HiddenDownloaderFactory;
import com.mirivio.android.download.ProgressiveDownloaderFactory;
import com.mirivio.android.download.audio.AudiobookDownloaderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadJobFactory_Factory implements Factory {
  /**
   * There is one provider per DownloadJobFactory dependency, kept in the constructor's parameter
   * order so get can pass the values by position.
   */
  private final javax.inject.Provider epubFactoryProvider;

  private final javax.inject.Provider audiobookFactoryProvider;

  private final javax.inject.Provider magazineFactoryProvider;

  private final javax.inject.Provider hiddenFactoryProvider;

  private final javax.inject.Provider instantPreviewAudiobookManifestFetcherProvider;

  /**
   * Its value becomes the sixth constructor argument, which DownloadJobFactory stores as the
   * default manifest fetcher for regular audiobook jobs.
   */
  private final javax.inject.Provider defaultAudiobookManifestFetcherProvider;

  private final javax.inject.Provider audiobookDirsProvider;

  /**
   * Null providers are accepted here and fail only in get, with NullPointerException.
   */
  public DownloadJobFactory_Factory(javax.inject.Provider epubFactoryProvider,
      javax.inject.Provider audiobookFactoryProvider,
      javax.inject.Provider magazineFactoryProvider,
      javax.inject.Provider hiddenFactoryProvider,
      javax.inject.Provider instantPreviewAudiobookManifestFetcherProvider,
      javax.inject.Provider defaultAudiobookManifestFetcherProvider,
      javax.inject.Provider audiobookDirsProvider) {
    this.epubFactoryProvider = epubFactoryProvider;
    this.audiobookFactoryProvider = audiobookFactoryProvider;
    this.magazineFactoryProvider = magazineFactoryProvider;
    this.hiddenFactoryProvider = hiddenFactoryProvider;
    this.instantPreviewAudiobookManifestFetcherProvider = instantPreviewAudiobookManifestFetcherProvider;
    this.defaultAudiobookManifestFetcherProvider = defaultAudiobookManifestFetcherProvider;
    this.audiobookDirsProvider = audiobookDirsProvider;
  }

  @Override
  public DownloadJobFactory get() {
    // Each call reads all seven providers and builds a new DownloadJobFactory. The casts turn
    // untyped provider values into the expected types, so a provider yielding the wrong type
    // throws ClassCastException here. The values must follow newInstance's parameter order.
    return newInstance((EpubDownloaderFactory) epubFactoryProvider.get(), (AudiobookDownloaderFactory) audiobookFactoryProvider.get(), (ProgressiveDownloaderFactory) magazineFactoryProvider.get(), (HiddenDownloaderFactory) hiddenFactoryProvider.get(), (InstantPreviewAudiobookManifestFetcher) instantPreviewAudiobookManifestFetcherProvider.get(), (DefaultAudiobookManifestFetcher) defaultAudiobookManifestFetcherProvider.get(), (AudiobookDirs) audiobookDirsProvider.get());
  }

  /**
   * Static form of the constructor; it reads no provider, so a bad provider is found only when get
   * runs.
   */
  public static DownloadJobFactory_Factory create(
      javax.inject.Provider epubFactoryProvider,
      javax.inject.Provider audiobookFactoryProvider,
      javax.inject.Provider magazineFactoryProvider,
      javax.inject.Provider hiddenFactoryProvider,
      javax.inject.Provider instantPreviewAudiobookManifestFetcherProvider,
      javax.inject.Provider defaultAudiobookManifestFetcherProvider,
      javax.inject.Provider audiobookDirsProvider) {
    return new DownloadJobFactory_Factory(epubFactoryProvider, audiobookFactoryProvider, magazineFactoryProvider, hiddenFactoryProvider, instantPreviewAudiobookManifestFetcherProvider, defaultAudiobookManifestFetcherProvider, audiobookDirsProvider);
  }

  /**
   * Builds directly from ready values, with no provider lookup and no null checks of its own.
   */
  public static DownloadJobFactory newInstance(EpubDownloaderFactory epubFactory,
      AudiobookDownloaderFactory audiobookFactory, ProgressiveDownloaderFactory magazineFactory,
      HiddenDownloaderFactory hiddenFactory,
      InstantPreviewAudiobookManifestFetcher instantPreviewAudiobookManifestFetcher,
      DefaultAudiobookManifestFetcher previewAudiobookManifestFetcher,
      AudiobookDirs audiobookDirs) {
    return new DownloadJobFactory(epubFactory, audiobookFactory, magazineFactory, hiddenFactory, instantPreviewAudiobookManifestFetcher, previewAudiobookManifestFetcher, audiobookDirs);
  }
}
