/*
 * Holds six dependency providers and turns each create call into a new search item click handler:
 * it fetches one instance from every provider, checks each for null and passes them on with the
 * caller's intent extras and activity. The providers are checked once when the factory is built
 * and their products again on every create, so a missing dependency fails with a
 * NullPointerException naming its argument index.
 */
package com.mirivio.android.views.cards.populators.click.library;

import android.app.Activity;
import android.content.Intent;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;

import javax.inject.Provider;

/**
 * Builds a SearchItemClickHandler for the given extras and activity, with the other dependencies
 * taken from the providers on each call.
 */
public final class SearchItemClickHandlerFactory {
  private final Provider<BookHelper> bookHelperProvider;
  private final Provider<NewDownloadManager> newDownloadManagerProvider;
  private final Provider<ContentOpener> contentOpenerProvider;
  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;
  private final Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;
  private final Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider;

  /**
   * Indices 1 to 6 follow the parameter order here and match those used in create, so an index
   * names the same dependency in both places.
   */
  public SearchItemClickHandlerFactory(Provider<BookHelper> bookHelperProvider, Provider<NewDownloadManager> newDownloadManagerProvider, Provider<ContentOpener> contentOpenerProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider, Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider) {
    this.bookHelperProvider = checkNotNull(bookHelperProvider, 1);
    this.newDownloadManagerProvider = checkNotNull(newDownloadManagerProvider, 2);
    this.contentOpenerProvider = checkNotNull(contentOpenerProvider, 3);
    this.downloadStatusPublisherProvider = checkNotNull(downloadStatusPublisherProvider, 4);
    this.libraryContentAnalyticsHandlerProvider = checkNotNull(libraryContentAnalyticsHandlerProvider, 5);
    this.downloadButtonAnalyticsHandlerProvider = checkNotNull(downloadButtonAnalyticsHandlerProvider, 6);
  }

  /**
   * Extras and activity are passed on unchecked; every call fetches from the providers again, so
   * whether two handlers share a helper depends on each provider's scope.
   */
  public SearchItemClickHandler create(Intent extras, Activity activity) {
    return new SearchItemClickHandler(
        checkNotNull(bookHelperProvider.get(), 1),
        checkNotNull(newDownloadManagerProvider.get(), 2),
        checkNotNull(contentOpenerProvider.get(), 3),
        checkNotNull(downloadStatusPublisherProvider.get(), 4),
        checkNotNull(libraryContentAnalyticsHandlerProvider.get(), 5),
        checkNotNull(downloadButtonAnalyticsHandlerProvider.get(), 6),
        extras,
        activity);
  }

  /**
   * Returns the reference unchanged so the check can wrap an assignment or an argument inline.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
          + argumentIndex);
    }
    return reference;
  }
}
