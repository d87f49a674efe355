/*
 * Dagger factory for the storage selector presenter, with eight providers: the storage and
 * transfer dependencies the confirmation presenter factory also takes, its own view, and a
 * Navigator. get fetches one value from every provider on each call and hands them to newInstance,
 * which calls the constructor. Each call therefore yields a new presenter, and dependencies are
 * shared only through provider scoping. The parameter order differs from the confirmation factory:
 * storage utilities follow the root directory finder, and the content mover comes last.
 */
package com.mirivio.android.storage.settings;

import android.content.Context;

import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageSelectorPresenter_Factory implements Factory<StorageSelectorPresenter> {
  /**
   * Each field keeps a provider, not a value, so dependencies are resolved on every get call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  private final Provider<StorageSelectorView> viewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<FileTransferTrigger> fileTransferTriggerProvider;

  private final Provider<ContentMover> contentMoverProvider;

  public StorageSelectorPresenter_Factory(Provider<Context> contextProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageUtils> storageUtilsProvider, Provider<StorageSelectorView> viewProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider,
      Provider<ContentMover> contentMoverProvider) {
    this.contextProvider = contextProvider;
    this.storagePrefsProvider = storagePrefsProvider;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    this.storageUtilsProvider = storageUtilsProvider;
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.fileTransferTriggerProvider = fileTransferTriggerProvider;
    this.contentMoverProvider = contentMoverProvider;
  }

  @Override
  public StorageSelectorPresenter get() {
    // Values are read in constructor order; each has a distinct type, so a reordering mistake
    // fails to compile instead of mixing them up.
    return newInstance(contextProvider.get(), storagePrefsProvider.get(), rootDirectoryFinderProvider.get(), storageUtilsProvider.get(), viewProvider.get(), navigatorProvider.get(), fileTransferTriggerProvider.get(), contentMoverProvider.get());
  }

  /**
   * Only wraps the providers; nothing is fetched until get is called, so creating the factory
   * builds no dependencies.
   */
  public static StorageSelectorPresenter_Factory create(Provider<Context> contextProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageUtils> storageUtilsProvider, Provider<StorageSelectorView> viewProvider,
      Provider<Navigator> navigatorProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider,
      Provider<ContentMover> contentMoverProvider) {
    return new StorageSelectorPresenter_Factory(contextProvider, storagePrefsProvider, rootDirectoryFinderProvider, storageUtilsProvider, viewProvider, navigatorProvider, fileTransferTriggerProvider, contentMoverProvider);
  }

  /**
   * Constructs the presenter from ready values without provider lookups; get delegates here so
   * both paths build it identically.
   */
  public static StorageSelectorPresenter newInstance(Context context, StoragePrefs storagePrefs,
      RootDirectoryFinder rootDirectoryFinder, StorageUtils storageUtils,
      StorageSelectorView view, Navigator navigator, FileTransferTrigger fileTransferTrigger,
      ContentMover contentMover) {
    return new StorageSelectorPresenter(context, storagePrefs, rootDirectoryFinder, storageUtils, view, navigator, fileTransferTrigger, contentMover);
  }
}
