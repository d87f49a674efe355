/*
 * Supplies DeleteContentFilesTransactionFactory to Dagger through its Factory interface. It stores
 * the six providers and passes the providers themselves, not their values, to each new factory, so
 * the dependencies are resolved only when a transaction is created. get builds a new factory on
 * every call. create and newInstance are static shortcuts that build this class and the target
 * factory.
 */
package com.mirivio.android.providers.content;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteContentFilesTransactionFactory_Factory implements Factory<DeleteContentFilesTransactionFactory> {
  private final Provider ePubUtilProvider;

  private final Provider audiobookDirsProvider;

  private final Provider downloadStatusPublisherProvider;

  private final Provider downloadManagerProvider;

  private final Provider audiobookManifestProvider;

  private final Provider isDownloadedDaoProvider;

  public DeleteContentFilesTransactionFactory_Factory(Provider ePubUtilProvider,
      Provider audiobookDirsProvider, Provider downloadStatusPublisherProvider,
      Provider downloadManagerProvider, Provider audiobookManifestProvider,
      Provider isDownloadedDaoProvider) {
    this.ePubUtilProvider = ePubUtilProvider;
    this.audiobookDirsProvider = audiobookDirsProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.audiobookManifestProvider = audiobookManifestProvider;
    this.isDownloadedDaoProvider = isDownloadedDaoProvider;
  }

  @Override
  public DeleteContentFilesTransactionFactory get() {
    // A null provider is stored here without a check, but the target constructor throws a
    // NullPointerException for it when get runs.
    return newInstance(ePubUtilProvider, audiobookDirsProvider, downloadStatusPublisherProvider, downloadManagerProvider, audiobookManifestProvider, isDownloadedDaoProvider);
  }

  /**
   * Wraps the six providers without resolving any of them.
   */
  public static DeleteContentFilesTransactionFactory_Factory create(
      Provider ePubUtilProvider, Provider audiobookDirsProvider,
      Provider downloadStatusPublisherProvider, Provider downloadManagerProvider,
      Provider audiobookManifestProvider, Provider isDownloadedDaoProvider) {
    return new DeleteContentFilesTransactionFactory_Factory(ePubUtilProvider, audiobookDirsProvider, downloadStatusPublisherProvider, downloadManagerProvider, audiobookManifestProvider, isDownloadedDaoProvider);
  }

  /**
   * Proxies {@link DeleteContentFilesTransactionFactory#DeleteContentFilesTransactionFactory(Provider,Provider,Provider,Provider,Provider,Provider)}.
   */
  public static DeleteContentFilesTransactionFactory newInstance(Provider ePubUtil,
      Provider audiobookDirs, Provider downloadStatusPublisher, Provider downloadManager,
      Provider audiobookManifestProvider, Provider isDownloadedDao) {
    return new DeleteContentFilesTransactionFactory(ePubUtil, audiobookDirs, downloadStatusPublisher, downloadManager, audiobookManifestProvider, isDownloadedDao);
  }
}
