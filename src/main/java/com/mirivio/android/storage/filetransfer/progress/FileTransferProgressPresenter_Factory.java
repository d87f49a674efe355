/*
 * Builds FileTransferProgressPresenter instances from six collaborators: a transfer status
 * publisher, an SD card checker, storage preferences, the FileTransferTrigger, a
 * SecondsToApproximateTime converter and the FileTransferProgressView. Each is kept as a Provider
 * and resolved only inside get(), which then delegates to newInstance to run the constructor.
 * Because the view is one of the inputs, a presenter built here is bound to whatever view the view
 * provider returns at that moment.
 */
package com.mirivio.android.storage.filetransfer.progress;

import com.mirivio.android.storage.SdCardChecker;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferProgressPresenter_Factory implements Factory<FileTransferProgressPresenter> {
  /**
   * Each field holds a Provider rather than a value, so building this factory triggers no work in
   * any collaborator.
   */
  private final Provider<FileTransferStatusPublisher> statusPublisherProvider;

  private final Provider<SdCardChecker> sdCardCheckerProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<FileTransferTrigger> fileTransferTriggerProvider;

  private final Provider<SecondsToApproximateTime> secondsToApproximateTimeProvider;

  private final Provider<FileTransferProgressView> progressViewProvider;

  public FileTransferProgressPresenter_Factory(Provider<FileTransferStatusPublisher> statusPublisherProvider,
                                               Provider<SdCardChecker> sdCardCheckerProvider,
                                               Provider<StoragePrefs> storagePrefsProvider,
                                               Provider<FileTransferTrigger> fileTransferTriggerProvider,
                                               Provider<SecondsToApproximateTime> secondsToApproximateTimeProvider,
                                               Provider<FileTransferProgressView> progressViewProvider) {
    this.statusPublisherProvider = statusPublisherProvider;
    this.sdCardCheckerProvider = sdCardCheckerProvider;
    this.storagePrefsProvider = storagePrefsProvider;
    this.fileTransferTriggerProvider = fileTransferTriggerProvider;
    this.secondsToApproximateTimeProvider = secondsToApproximateTimeProvider;
    this.progressViewProvider = progressViewProvider;
  }

  @Override
  public FileTransferProgressPresenter get() {
    // Resolves the providers left to right in the order the constructor lists them, so any side
    // effects of those providers happen in that order, with the view last. A new presenter results
    // from each call.
    return newInstance(statusPublisherProvider.get(), sdCardCheckerProvider.get(), storagePrefsProvider.get(), fileTransferTriggerProvider.get(), secondsToApproximateTimeProvider.get(), progressViewProvider.get());
  }

  public static FileTransferProgressPresenter_Factory create(Provider<FileTransferStatusPublisher> statusPublisherProvider, Provider<SdCardChecker> sdCardCheckerProvider, Provider<StoragePrefs> storagePrefsProvider, Provider<FileTransferTrigger> fileTransferTriggerProvider, Provider<SecondsToApproximateTime> secondsToApproximateTimeProvider, Provider<FileTransferProgressView> progressViewProvider) {
    return new FileTransferProgressPresenter_Factory(statusPublisherProvider, sdCardCheckerProvider, storagePrefsProvider, fileTransferTriggerProvider, secondsToApproximateTimeProvider, progressViewProvider);
  }

  /**
   * Takes the collaborators in the same order that get() supplies them and calls the constructor
   * directly, bypassing the providers.
   */
  public static FileTransferProgressPresenter newInstance(FileTransferStatusPublisher statusPublisher, SdCardChecker sdCardChecker, StoragePrefs storagePrefs, FileTransferTrigger fileTransferTrigger, SecondsToApproximateTime secondsToApproximateTime, FileTransferProgressView progressView) {
    return new FileTransferProgressPresenter(statusPublisher, sdCardChecker, storagePrefs, fileTransferTrigger, secondsToApproximateTime, progressView);
  }
}
