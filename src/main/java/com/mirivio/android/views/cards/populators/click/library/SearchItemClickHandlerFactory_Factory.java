/*
 * Supplies search item click handler factories to the dependency graph. It stores the six
 * providers without checking them and, on each get, hands the providers themselves, not their
 * values, to a new factory, so no dependency is fetched until that factory's create runs. The
 * static create builds this supplier; the static newInstance builds a factory from given providers
 * directly.
 */
package com.mirivio.android.views.cards.populators.click.library;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchItemClickHandlerFactory_Factory implements Factory<SearchItemClickHandlerFactory> {
  private final Provider<BookHelper> bookHelperProvider;
  private final Provider<NewDownloadManager> newDownloadManagerProvider;
  private final Provider<ContentOpener> contentOpenerProvider;
  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;
  private final Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;
  private final Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider;

  /**
   * Null providers are accepted here; they are rejected only when get builds the factory, whose
   * constructor checks each one.
   */
  public SearchItemClickHandlerFactory_Factory(Provider<BookHelper> bookHelperProvider, Provider<NewDownloadManager> newDownloadManagerProvider, Provider<ContentOpener> contentOpenerProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider, Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider) {
    this.bookHelperProvider = bookHelperProvider;
    this.newDownloadManagerProvider = newDownloadManagerProvider;
    this.contentOpenerProvider = contentOpenerProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.libraryContentAnalyticsHandlerProvider = libraryContentAnalyticsHandlerProvider;
    this.downloadButtonAnalyticsHandlerProvider = downloadButtonAnalyticsHandlerProvider;
  }

  /**
   * Each call returns a new factory, but all factories from one supplier share these same
   * providers.
   */
  @Override
  public SearchItemClickHandlerFactory get() {
    // Passing providers rather than values means a dependency that cannot yet be built does not
    // fail here.
    return newInstance(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, libraryContentAnalyticsHandlerProvider, downloadButtonAnalyticsHandlerProvider);
  }

  /**
   * Takes the same parameters in the same order as the constructor and does nothing beyond
   * creating the supplier.
   */
  public static SearchItemClickHandlerFactory_Factory create(Provider<BookHelper> bookHelperProvider, Provider<NewDownloadManager> newDownloadManagerProvider, Provider<ContentOpener> contentOpenerProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider, Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider) {
    return new SearchItemClickHandlerFactory_Factory(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, libraryContentAnalyticsHandlerProvider, downloadButtonAnalyticsHandlerProvider);
  }

  /**
   * Builds the factory directly, without a supplier; the factory constructor's null checks still
   * apply, naming indices 1 to 6 in this parameter order.
   */
  public static SearchItemClickHandlerFactory newInstance(Provider<BookHelper> bookHelperProvider, Provider<NewDownloadManager> newDownloadManagerProvider, Provider<ContentOpener> contentOpenerProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider, Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider) {
    return new SearchItemClickHandlerFactory(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, libraryContentAnalyticsHandlerProvider, downloadButtonAnalyticsHandlerProvider);
  }
}
