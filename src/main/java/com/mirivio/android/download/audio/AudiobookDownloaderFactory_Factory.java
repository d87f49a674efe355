/*
 * Dagger factory for AudiobookDownloaderFactory. Unlike the other generated factories here, get
 * passes the seven providers themselves to newInstance and reads none of them. Resolving each
 * dependency is therefore left to every later AudiobookDownloaderFactory.create call. Each get
 * builds a new AudiobookDownloaderFactory around the same providers.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookDownloaderFactory_Factory implements Factory<AudiobookDownloaderFactory> {
  private final Provider<PartDownloadFactory> partDownloadFactoryProvider;

  private final Provider<FileUtil> fileUtilProvider;

  /**
   * Despite its name, this field is a provider of SaxLiveContentProvider and not the content
   * provider itself.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  /**
   * Likewise, this field is a provider of AudiobookManifestProvider.
   */
  private final Provider<AudiobookManifestProvider> audiobookManifestProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  private final Provider<AudiobookDownloadLogger> audiobookDownloadLoggerProvider;

  private final Provider<SignalFxRum> signalFxRumProvider;

  public AudiobookDownloaderFactory_Factory(
      Provider<PartDownloadFactory> partDownloadFactoryProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AudiobookManifestProvider> audiobookManifestProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<AudiobookDownloadLogger> audiobookDownloadLoggerProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    this.partDownloadFactoryProvider = partDownloadFactoryProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.contentProvider = contentProvider;
    this.audiobookManifestProvider = audiobookManifestProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    this.audiobookDownloadLoggerProvider = audiobookDownloadLoggerProvider;
    this.signalFxRumProvider = signalFxRumProvider;
  }

  @Override
  public AudiobookDownloaderFactory get() {
    // The providers are forwarded in constructor order. Swapping two of the same type would
    // compile, but the downloader factory would then receive the wrong dependency.
    return newInstance(partDownloadFactoryProvider, fileUtilProvider, contentProvider, audiobookManifestProvider, storageDirectoriesProvider, audiobookDownloadLoggerProvider, signalFxRumProvider);
  }

  /**
   * Static entry point used to build this factory from the component's providers without calling
   * get.
   */
  public static AudiobookDownloaderFactory_Factory create(
      Provider<PartDownloadFactory> partDownloadFactoryProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AudiobookManifestProvider> audiobookManifestProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<AudiobookDownloadLogger> audiobookDownloadLoggerProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    return new AudiobookDownloaderFactory_Factory(partDownloadFactoryProvider, fileUtilProvider, contentProvider, audiobookManifestProvider, storageDirectoriesProvider, audiobookDownloadLoggerProvider, signalFxRumProvider);
  }

  /**
   * Builds the downloader factory directly. Its constructor throws a NullPointerException if any
   * provider passed here is null.
   */
  public static AudiobookDownloaderFactory newInstance(
      Provider<PartDownloadFactory> partDownloadFactoryProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<AudiobookManifestProvider> audiobookManifestProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<AudiobookDownloadLogger> audiobookDownloadLoggerProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    return new AudiobookDownloaderFactory(partDownloadFactoryProvider, fileUtilProvider, contentProvider, audiobookManifestProvider, storageDirectoriesProvider, audiobookDownloadLoggerProvider, signalFxRumProvider);
  }
}
