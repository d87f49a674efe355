/*
 * Builds PartDownload objects for one audiobook part and directory, pairing the two call-time
 * arguments with services taken from four providers. The constructor keeps the providers
 * themselves. create asks each provider for a value on every call, checks every value for null,
 * and passes all six values to the PartDownload constructor.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.util.FileUtil;

import javax.inject.Provider;

class PartDownloadFactory {
  private final Provider downloadServiceProvider;
  private final Provider manifestProviderProvider;
  private final Provider fileUtilProvider;
  private final Provider audiobookDownloadLoggerProvider;

  PartDownloadFactory(
      Provider downloadServiceProvider,
      Provider manifestProviderProvider,
      Provider fileUtilProvider,
      Provider audiobookDownloadLoggerProvider) {
    // Index numbers here count constructor parameters from 1 to 4, while create keeps its own
    // count from 1 to 6.
    this.downloadServiceProvider = (Provider) checkNotNull(downloadServiceProvider, 1);
    this.manifestProviderProvider = (Provider) checkNotNull(manifestProviderProvider, 2);
    this.fileUtilProvider = (Provider) checkNotNull(fileUtilProvider, 3);
    this.audiobookDownloadLoggerProvider = (Provider) checkNotNull(audiobookDownloadLoggerProvider, 4);
  }

  PartDownload create(
      AudiobookPart part,
      AudiobookDir audiobookDir) {
    // Indexes 3 to 6 name provider results, not method parameters: if fileUtilProvider.get()
    // returns null, the message ends with index 5.
    return new PartDownload(
    (AudiobookPart) checkNotNull(part, 1),
    (AudiobookDir) checkNotNull(audiobookDir, 2),
    (AudiobookDownloadService) checkNotNull(downloadServiceProvider.get(), 3),
    (AudiobookManifestProvider) checkNotNull(manifestProviderProvider.get(), 4),
    (FileUtil) checkNotNull(fileUtilProvider.get(), 5),
    (AudiobookDownloadLogger) checkNotNull(audiobookDownloadLoggerProvider.get(), 6));
  }

  private static Object checkNotNull(Object instance, int argumentIndex) {
    if (instance == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return instance;
  }
}
