/*
 * Supplies NewDownloadManager instances through Dagger's Factory interface from six providers:
 * four validations, the download manager and the dialog error handler factory. get reads every
 * provider on each call and builds a new NewDownloadManager through newInstance.
 */
package com.mirivio.android.download.manager;

import com.mirivio.android.download.validator.AccessibilityValidation;
import com.mirivio.android.download.validator.ConnectionValidation;
import com.mirivio.android.download.validator.DialogQueueErrorHandlerFactory;
import com.mirivio.android.download.validator.FailedDownloadValidation;
import com.mirivio.android.download.validator.FileStorageValidation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewDownloadManager_Factory implements Factory {
  private final javax.inject.Provider connectionValidationProvider;

  private final javax.inject.Provider accessibilityValidationProvider;

  private final javax.inject.Provider fileStorageValidationProvider;

  private final javax.inject.Provider failedDownloadValidationProvider;

  /**
   * Unlike the other five, this provider's value is never cast in get; it is passed on as Object
   * and cast to SimpleDownloadManager inside newInstance.
   */
  private final javax.inject.Provider downloadManagerProvider;

  private final javax.inject.Provider dialogQueueErrorHandlerFactoryProvider;

  public NewDownloadManager_Factory(javax.inject.Provider connectionValidationProvider,
      javax.inject.Provider accessibilityValidationProvider,
      javax.inject.Provider fileStorageValidationProvider,
      javax.inject.Provider failedDownloadValidationProvider,
      javax.inject.Provider downloadManagerProvider,
      javax.inject.Provider dialogQueueErrorHandlerFactoryProvider) {
    this.connectionValidationProvider = connectionValidationProvider;
    this.accessibilityValidationProvider = accessibilityValidationProvider;
    this.fileStorageValidationProvider = fileStorageValidationProvider;
    this.failedDownloadValidationProvider = failedDownloadValidationProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.dialogQueueErrorHandlerFactoryProvider = dialogQueueErrorHandlerFactoryProvider;
  }

  @Override
  public NewDownloadManager get() {
    // Values are read in constructor order. A wrong type from any provider throws
    // ClassCastException, at this cast for five of them and in newInstance for the download
    // manager.
    return newInstance((ConnectionValidation) connectionValidationProvider.get(), (AccessibilityValidation) accessibilityValidationProvider.get(), (FileStorageValidation) fileStorageValidationProvider.get(), (FailedDownloadValidation) failedDownloadValidationProvider.get(), downloadManagerProvider.get(), (DialogQueueErrorHandlerFactory) dialogQueueErrorHandlerFactoryProvider.get());
  }

  /**
   * Same as the constructor: it stores the providers without reading or checking them, so a null
   * provider only fails later, in get.
   */
  public static NewDownloadManager_Factory create(
      javax.inject.Provider connectionValidationProvider,
      javax.inject.Provider accessibilityValidationProvider,
      javax.inject.Provider fileStorageValidationProvider,
      javax.inject.Provider failedDownloadValidationProvider,
      javax.inject.Provider downloadManagerProvider,
      javax.inject.Provider dialogQueueErrorHandlerFactoryProvider) {
    return new NewDownloadManager_Factory(connectionValidationProvider, accessibilityValidationProvider, fileStorageValidationProvider, failedDownloadValidationProvider, downloadManagerProvider, dialogQueueErrorHandlerFactoryProvider);
  }

  /**
   * The download manager arrives as Object and is checked only by the cast below.
   */
  public static NewDownloadManager newInstance(ConnectionValidation connectionValidation,
      AccessibilityValidation accessibilityValidation,
      FileStorageValidation fileStorageValidation,
      FailedDownloadValidation failedDownloadValidation, Object downloadManager,
      DialogQueueErrorHandlerFactory dialogQueueErrorHandlerFactory) {
    // Each call builds a separate NewDownloadManager; whether its dependencies are shared depends
    // on what the providers return.
    return new NewDownloadManager(connectionValidation, accessibilityValidation, fileStorageValidation, failedDownloadValidation, (SimpleDownloadManager) downloadManager, dialogQueueErrorHandlerFactory);
  }
}
