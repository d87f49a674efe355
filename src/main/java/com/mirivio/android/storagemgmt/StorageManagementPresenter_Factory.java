/*
 * Dagger factory that builds a StorageManagementPresenter from seven providers, one for each
 * constructor argument. create wraps the providers, and each get call asks every provider for a
 * value and passes the values through newInstance. Whether presenters share collaborators
 * therefore depends on how those providers are scoped. newInstance takes the view, the selection
 * handler and the size handler as Object and casts them, so a value of the wrong type fails with
 * ClassCastException.
 */
package com.mirivio.android.storagemgmt;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageManagementPresenter_Factory implements Factory<StorageManagementPresenter> {
  /**
   * Providers are kept rather than values, so nothing is resolved until get is called.
   */
  private final Provider<StorageManagementView> viewProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<StorageManagementHelper> storageManagementHelperProvider;

  private final Provider<StorageSelectionHandler> selectionHandlerProvider;

  private final Provider<StorageSizeHandler> sizeHandlerProvider;

  private final Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;

  public StorageManagementPresenter_Factory(Provider<StorageManagementView> viewProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<StorageManagementHelper> storageManagementHelperProvider,
      Provider<StorageSelectionHandler> selectionHandlerProvider,
      Provider<StorageSizeHandler> sizeHandlerProvider,
      Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
    this.viewProvider = viewProvider;
    this.contentProvider = contentProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.storageManagementHelperProvider = storageManagementHelperProvider;
    this.selectionHandlerProvider = selectionHandlerProvider;
    this.sizeHandlerProvider = sizeHandlerProvider;
    this.libraryContentAnalyticsHandlerProvider = libraryContentAnalyticsHandlerProvider;
  }

  @Override
  public StorageManagementPresenter get() {
    // Each call yields a new presenter, reading every provider once in constructor order.
    return newInstance(viewProvider.get(), contentProvider.get(), downloadStatusPublisherProvider.get(), storageManagementHelperProvider.get(), selectionHandlerProvider.get(), sizeHandlerProvider.get(), libraryContentAnalyticsHandlerProvider.get());
  }

  /**
   * Static entry point that takes the same arguments as the constructor.
   */
  public static StorageManagementPresenter_Factory create(
      Provider<StorageManagementView> viewProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<StorageManagementHelper> storageManagementHelperProvider,
      Provider<StorageSelectionHandler> selectionHandlerProvider,
      Provider<StorageSizeHandler> sizeHandlerProvider,
      Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
    return new StorageManagementPresenter_Factory(viewProvider, contentProvider, downloadStatusPublisherProvider, storageManagementHelperProvider, selectionHandlerProvider, sizeHandlerProvider, libraryContentAnalyticsHandlerProvider);
  }

  /**
   * Builds a presenter directly from values that are already resolved, with no providers.
   */
  public static StorageManagementPresenter newInstance(Object view,
      SaxLiveContentProvider contentProvider, DownloadStatusPublisher downloadStatusPublisher,
      StorageManagementHelper storageManagementHelper, Object selectionHandler,
      Object sizeHandler, LibraryContentAnalyticsHandler libraryContentAnalyticsHandler) {
    return new StorageManagementPresenter((StorageManagementView) view, contentProvider, downloadStatusPublisher, storageManagementHelper, (StorageSelectionHandler) selectionHandler, (StorageSizeHandler) sizeHandler, libraryContentAnalyticsHandler);
  }
}
