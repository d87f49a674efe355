/*
 * Builds StorageFte objects from seven providers covering storage preferences, root-directory
 * lookup, navigation, file-transfer triggering, content moving, the transfer notification view and
 * an IO coroutine context. Building the factory resolves nothing. Each get() call resolves all
 * seven providers in declaration order and constructs a new StorageFte, so no instance is shared
 * between calls. create() is a static way to build the factory, and newInstance() skips the
 * providers when the values are already in hand.
 */
package com.mirivio.android.ftux;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class StorageFte_Factory implements Factory<StorageFte> {
  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  /**
   * Supplies a Navigation, which StorageFte receives as its navigation helper.
   */
  private final Provider<Navigation> navigationHelperProvider;

  private final Provider<FileTransferTrigger> fileTransferTriggerProvider;

  private final Provider<ContentMover> contentMoverProvider;

  private final Provider<FileTransferNotificationView> fileTransferNotificationViewProvider;

  /**
   * Supplies the coroutine context passed to StorageFte as its IO dispatcher.
   */
  private final Provider<CoroutineContext> ioDispatcherProvider;

  public StorageFte_Factory(Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider,
      Provider<ContentMover> contentMoverProvider,
      Provider<FileTransferNotificationView> fileTransferNotificationViewProvider,
      Provider<CoroutineContext> ioDispatcherProvider) {
    this.storagePrefsProvider = storagePrefsProvider;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.fileTransferTriggerProvider = fileTransferTriggerProvider;
    this.contentMoverProvider = contentMoverProvider;
    this.fileTransferNotificationViewProvider = fileTransferNotificationViewProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public StorageFte get() {
    // Providers are resolved in the same order as the constructor parameters; a provider that
    // returns a new object gives each StorageFte its own.
    return newInstance(storagePrefsProvider.get(), rootDirectoryFinderProvider.get(), navigationHelperProvider.get(), fileTransferTriggerProvider.get(), contentMoverProvider.get(), fileTransferNotificationViewProvider.get(), ioDispatcherProvider.get());
  }

  public static StorageFte_Factory create(Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider,
      Provider<ContentMover> contentMoverProvider,
      Provider<FileTransferNotificationView> fileTransferNotificationViewProvider,
      Provider<CoroutineContext> ioDispatcherProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new StorageFte_Factory(storagePrefsProvider, rootDirectoryFinderProvider, navigationHelperProvider, fileTransferTriggerProvider, contentMoverProvider, fileTransferNotificationViewProvider, ioDispatcherProvider);
  }

  public static StorageFte newInstance(StoragePrefs storagePrefs,
      RootDirectoryFinder rootDirectoryFinder, Navigation navigationHelper,
      FileTransferTrigger fileTransferTrigger, ContentMover contentMover,
      FileTransferNotificationView fileTransferNotificationView, CoroutineContext ioDispatcher) {
    // Arguments are positional, and several parameters are only distinguished by type, so any
    // change to StorageFte's constructor order must be mirrored here and in get().
    return new StorageFte(storagePrefs, rootDirectoryFinder, navigationHelper, fileTransferTrigger, contentMover, fileTransferNotificationView, ioDispatcher);
  }
}
