/*
 * Dagger factory that builds a ManifestApi from providers of ManifestService and
 * AudiobookDownloadLogger, resolving both again on each get().
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.download.audio.AudiobookDownloadLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManifestApi_Factory implements Factory<ManifestApi> {
  private final Provider<ManifestService> manifestServiceProvider;

  private final Provider<AudiobookDownloadLogger> audiobookDownloadLoggerProvider;

  public ManifestApi_Factory(Provider<ManifestService> manifestServiceProvider,
      Provider<AudiobookDownloadLogger> audiobookDownloadLoggerProvider) {
    this.manifestServiceProvider = manifestServiceProvider;
    this.audiobookDownloadLoggerProvider = audiobookDownloadLoggerProvider;
  }

  @Override
  public ManifestApi get() {
    // Every call returns a new ManifestApi holding whatever service and logger instances the
    // providers give back at that moment.
    return newInstance(manifestServiceProvider.get(), audiobookDownloadLoggerProvider.get());
  }

  public static ManifestApi_Factory create(Provider<ManifestService> manifestServiceProvider,
      Provider<AudiobookDownloadLogger> audiobookDownloadLoggerProvider) {
    return new ManifestApi_Factory(manifestServiceProvider, audiobookDownloadLoggerProvider);
  }

  /**
   * Calls the package-private constructor, which is reachable because the factory is in the same
   * package.
   */
  public static ManifestApi newInstance(ManifestService manifestService,
      AudiobookDownloadLogger audiobookDownloadLogger) {
    return new ManifestApi(manifestService, audiobookDownloadLogger);
  }
}
