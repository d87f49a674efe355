/*
 * Supplies PartDownloadFactory instances through Dagger's Factory interface, holding the four
 * providers it was built with.
 */
package com.mirivio.android.download.audio;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartDownloadFactory_Factory implements Factory {
  private final Provider downloadServiceProvider;

  private final Provider manifestProvider;

  private final Provider fileUtilProvider;

  private final Provider audiobookDownloadLoggerProvider;

  public PartDownloadFactory_Factory(Provider downloadServiceProvider,
      Provider manifestProvider, Provider fileUtilProvider,
      Provider audiobookDownloadLoggerProvider) {
    // There is no null check here; a null provider reaches PartDownloadFactory's constructor,
    // which throws with its argument index.
    this.downloadServiceProvider = downloadServiceProvider;
    this.manifestProvider = manifestProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.audiobookDownloadLoggerProvider = audiobookDownloadLoggerProvider;
  }

  @Override
  public PartDownloadFactory get() {
    // Passes the providers themselves, not their values, so nothing is resolved here; resolution
    // happens in PartDownloadFactory.create each time a part download is made.
    return newInstance(downloadServiceProvider, manifestProvider, fileUtilProvider, audiobookDownloadLoggerProvider);
  }

  /**
   * Equivalent to the constructor; get() then builds a new PartDownloadFactory on each call.
   */
  public static PartDownloadFactory_Factory create(Provider downloadServiceProvider,
      Provider manifestProvider, Provider fileUtilProvider,
      Provider audiobookDownloadLoggerProvider) {
    return new PartDownloadFactory_Factory(downloadServiceProvider, manifestProvider, fileUtilProvider, audiobookDownloadLoggerProvider);
  }

  public static PartDownloadFactory newInstance(Provider downloadServiceProvider,
      Provider manifestProvider, Provider fileUtilProvider,
      Provider audiobookDownloadLoggerProvider) {
    return new PartDownloadFactory(downloadServiceProvider, manifestProvider, fileUtilProvider, audiobookDownloadLoggerProvider);
  }
}
