/*
 * Dagger factory for LibraryItemClickHandlerFactory. It hands over the six Provider objects
 * themselves rather than values resolved from them, so no dependency is created when this factory
 * runs. Each dependency is resolved later, once per LibraryItemClickHandlerFactory.create call.
 * create wraps the providers in this factory, and newInstance builds the click-handler factory
 * directly.
 */
package com.mirivio.android.views.cards.populators.click.library;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryItemClickHandlerFactory_Factory implements Factory<LibraryItemClickHandlerFactory> {
  /**
   * Kept unresolved and passed through as-is to the click-handler factory.
   */
  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<NewDownloadManager> newDownloadManagerProvider;

  private final Provider<ContentOpener> contentOpenerProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider;

  private final Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;

  public LibraryItemClickHandlerFactory_Factory(Provider<BookHelper> bookHelperProvider,
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<ContentOpener> contentOpenerProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider,
      Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
    this.bookHelperProvider = bookHelperProvider;
    this.newDownloadManagerProvider = newDownloadManagerProvider;
    this.contentOpenerProvider = contentOpenerProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.downloadButtonAnalyticsHandlerProvider = downloadButtonAnalyticsHandlerProvider;
    this.libraryContentAnalyticsHandlerProvider = libraryContentAnalyticsHandlerProvider;
  }

  /**
   * Passes the providers, not the results of provider.get(), unlike
   * LibraryContentAnalyticsHandler_Factory.get, so each click handler receives dependencies
   * fetched when it is created. A null provider fails in the LibraryItemClickHandlerFactory
   * constructor's null check, with that constructor's argument index, and the exception propagates
   * out of this method.
   */
  @Override
  public LibraryItemClickHandlerFactory get() {
    return newInstance(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, downloadButtonAnalyticsHandlerProvider, libraryContentAnalyticsHandlerProvider);
  }

  /**
   * Only stores the providers; nothing is resolved or null-checked here.
   */
  public static LibraryItemClickHandlerFactory_Factory create(
      Provider<BookHelper> bookHelperProvider,
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<ContentOpener> contentOpenerProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider,
      Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
    return new LibraryItemClickHandlerFactory_Factory(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, downloadButtonAnalyticsHandlerProvider, libraryContentAnalyticsHandlerProvider);
  }

  /**
   * Bypasses Dagger's Factory interface, but the providers still go through the null checks in the
   * LibraryItemClickHandlerFactory constructor.
   */
  public static LibraryItemClickHandlerFactory newInstance(Provider<BookHelper> bookHelperProvider,
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<ContentOpener> contentOpenerProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider,
      Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
    return new LibraryItemClickHandlerFactory(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, downloadButtonAnalyticsHandlerProvider, libraryContentAnalyticsHandlerProvider);
  }
}
