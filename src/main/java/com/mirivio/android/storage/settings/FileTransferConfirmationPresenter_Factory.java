/*
 * Dagger factory for the file transfer confirmation presenter, holding one provider per
 * constructor dependency: app context, storage helpers, root directory finder, content mover, view
 * and transfer trigger. get pulls a value from every provider on each call and passes them to
 * newInstance, which calls the presenter constructor in the same order. Because each call builds a
 * new presenter, dependencies are shared between presenters only through the scoping of the
 * providers.
 */
package com.mirivio.android.storage.settings;

import android.content.Context;

import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferConfirmationPresenter_Factory implements Factory<FileTransferConfirmationPresenter> {
  /**
   * Providers rather than values are kept, so each dependency is resolved again on every get call.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<ContentMover> contentMoverProvider;

  private final Provider<FileTransferConfirmationView> viewProvider;

  private final Provider<FileTransferTrigger> fileTransferTriggerProvider;

  public FileTransferConfirmationPresenter_Factory(Provider<Context> appContextProvider,
      Provider<StorageUtils> storageUtilsProvider, Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<ContentMover> contentMoverProvider,
      Provider<FileTransferConfirmationView> viewProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider) {
    this.appContextProvider = appContextProvider;
    this.storageUtilsProvider = storageUtilsProvider;
    this.storagePrefsProvider = storagePrefsProvider;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    this.contentMoverProvider = contentMoverProvider;
    this.viewProvider = viewProvider;
    this.fileTransferTriggerProvider = fileTransferTriggerProvider;
  }

  @Override
  public FileTransferConfirmationPresenter get() {
    // Providers are read in constructor order; every dependency has a distinct type, so passing
    // them in another order would fail to compile rather than mix them up.
    return newInstance(appContextProvider.get(), storageUtilsProvider.get(), storagePrefsProvider.get(), rootDirectoryFinderProvider.get(), contentMoverProvider.get(), viewProvider.get(), fileTransferTriggerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is fetched from them until get is called.
   */
  public static FileTransferConfirmationPresenter_Factory create(
      Provider<Context> appContextProvider, Provider<StorageUtils> storageUtilsProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<ContentMover> contentMoverProvider,
      Provider<FileTransferConfirmationView> viewProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider) {
    return new FileTransferConfirmationPresenter_Factory(appContextProvider, storageUtilsProvider, storagePrefsProvider, rootDirectoryFinderProvider, contentMoverProvider, viewProvider, fileTransferTriggerProvider);
  }

  /**
   * Builds the presenter from ready values with no provider lookups; get delegates here so both
   * paths construct it the same way.
   */
  public static FileTransferConfirmationPresenter newInstance(Context appContext,
      StorageUtils storageUtils, StoragePrefs storagePrefs,
      RootDirectoryFinder rootDirectoryFinder, ContentMover contentMover,
      FileTransferConfirmationView view, FileTransferTrigger fileTransferTrigger) {
    return new FileTransferConfirmationPresenter(appContext, storageUtils, storagePrefs, rootDirectoryFinder, contentMover, view, fileTransferTrigger);
  }
}
