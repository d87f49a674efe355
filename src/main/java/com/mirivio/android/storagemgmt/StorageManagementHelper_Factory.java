/*
 * Dagger factory for StorageManagementHelper that holds one provider per constructor argument.
 * create builds the factory, and get resolves all six providers and passes the values to
 * newInstance, which calls the package-private constructor from inside the package.
 */
package com.mirivio.android.storagemgmt;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Typed as Factory<StorageManagementHelper>, so get needs no casts.
 */
public final class StorageManagementHelper_Factory implements Factory<StorageManagementHelper> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<ZAveUtil> zAveUtilProvider;

  private final Provider<AudiobookDirs> audiobookDirsProvider;

  /**
   * Keeps the providers unresolved, so no dependency is created until get runs.
   */
  public StorageManagementHelper_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<ZAveUtil> zAveUtilProvider,
      Provider<AudiobookDirs> audiobookDirsProvider) {
    this.contentProvider = contentProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.zAveUtilProvider = zAveUtilProvider;
    this.audiobookDirsProvider = audiobookDirsProvider;
  }

  @Override
  public StorageManagementHelper get() {
    return newInstance(
        contentProvider.get(),
        ePubUtilProvider.get(),
        fileUtilProvider.get(),
        downloadStatusPublisherProvider.get(),
        zAveUtilProvider.get(),
        audiobookDirsProvider.get());
  }

  /**
   * Static entry point that takes the same six providers in the same order as the constructor.
   */
  public static StorageManagementHelper_Factory create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<ZAveUtil> zAveUtilProvider,
      Provider<AudiobookDirs> audiobookDirsProvider) {
    return new StorageManagementHelper_Factory(
        contentProvider,
        ePubUtilProvider,
        fileUtilProvider,
        downloadStatusPublisherProvider,
        zAveUtilProvider,
        audiobookDirsProvider);
  }

  /**
   * Builds a helper from ready values without providers; the argument order must match the
   * constructor's.
   */
  public static StorageManagementHelper newInstance(
      SaxLiveContentProvider contentProvider,
      EPubUtil ePubUtil,
      FileUtil fileUtil,
      DownloadStatusPublisher downloadStatusPublisher,
      ZAveUtil zAveUtil,
      AudiobookDirs audiobookDirs) {
    return new StorageManagementHelper(
        contentProvider,
        ePubUtil,
        fileUtil,
        downloadStatusPublisher,
        zAveUtil,
        audiobookDirs);
  }
}
