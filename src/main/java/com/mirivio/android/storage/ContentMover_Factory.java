/*
 * Builds ContentMover objects for Dagger. The factory keeps one Provider for each of the six
 * constructor dependencies and resolves none of them until get() is called. get() then pulls a
 * value from every provider and passes them through newInstance to the constructor. Whether those
 * dependencies are shared or fresh depends on how each Provider is scoped, not on this class.
 */
package com.mirivio.android.storage;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentMover_Factory implements Factory<ContentMover> {
  private final Provider<StorageDirectories> storageDirectoriesProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  private final Provider<NewDownloadManager> newDownloadManagerProvider;

  private final Provider<FileTransferStatusHandler> transferStatusHandlerProvider;

  public ContentMover_Factory(Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageUtils> storageUtilsProvider,
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<FileTransferStatusHandler> transferStatusHandlerProvider) {
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    this.storagePrefsProvider = storagePrefsProvider;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    this.storageUtilsProvider = storageUtilsProvider;
    this.newDownloadManagerProvider = newDownloadManagerProvider;
    this.transferStatusHandlerProvider = transferStatusHandlerProvider;
  }

  @Override
  public ContentMover get() {
    // Resolves all six providers on every call, in constructor-argument order, and always
    // constructs a new ContentMover. A provider that throws aborts the build before the
    // constructor runs.
    return newInstance(storageDirectoriesProvider.get(), storagePrefsProvider.get(), rootDirectoryFinderProvider.get(), storageUtilsProvider.get(), newDownloadManagerProvider.get(), transferStatusHandlerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved here, so a missing binding surfaces at get()
   * rather than at creation.
   */
  public static ContentMover_Factory create(
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageUtils> storageUtilsProvider,
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<FileTransferStatusHandler> transferStatusHandlerProvider) {
    return new ContentMover_Factory(storageDirectoriesProvider, storagePrefsProvider, rootDirectoryFinderProvider, storageUtilsProvider, newDownloadManagerProvider, transferStatusHandlerProvider);
  }

  /**
   * Direct constructor path for callers that already hold the dependencies. The argument order
   * must stay in step with the ContentMover constructor.
   */
  public static ContentMover newInstance(StorageDirectories storageDirectories,
      StoragePrefs storagePrefs, RootDirectoryFinder rootDirectoryFinder,
      StorageUtils storageUtils, NewDownloadManager newDownloadManager,
      FileTransferStatusHandler transferStatusHandler) {
    return new ContentMover(storageDirectories, storagePrefs, rootDirectoryFinder, storageUtils, newDownloadManager, transferStatusHandler);
  }
}
