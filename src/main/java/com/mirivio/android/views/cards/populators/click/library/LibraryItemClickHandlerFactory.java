/*
 * Builds LibraryItemClickHandler instances by combining six injected dependencies with three
 * values supplied per call site: the download-button flag, the launching Intent and the Activity.
 * Providers are null-checked once in the constructor. On each create call every provider is asked
 * for an instance, and that instance is null-checked again before the handler is constructed.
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
 * Auto generated class.
 * @see LibraryItemClickHandler
 */
public final class LibraryItemClickHandlerFactory {
  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<NewDownloadManager> newDownloadManagerProvider;

  private final Provider<ContentOpener> contentOpenerProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider;

  private final Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;

  public LibraryItemClickHandlerFactory(
      Provider<BookHelper> bookHelperProvider,
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<ContentOpener> contentOpenerProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<DownloadButtonAnalyticsHandler> downloadButtonAnalyticsHandlerProvider,
      Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
    this.bookHelperProvider = checkNotNull(bookHelperProvider, 1);
    this.newDownloadManagerProvider = checkNotNull(newDownloadManagerProvider, 2);
    this.contentOpenerProvider = checkNotNull(contentOpenerProvider, 3);
    this.downloadStatusPublisherProvider = checkNotNull(downloadStatusPublisherProvider, 4);
    this.downloadButtonAnalyticsHandlerProvider = checkNotNull(downloadButtonAnalyticsHandlerProvider, 5);
    this.libraryContentAnalyticsHandlerProvider = checkNotNull(libraryContentAnalyticsHandlerProvider, 6);
  }

  /**
   * Argument indexes in the null checks follow the handler constructor positions: 1 to 6 for the
   * dependencies and 9 for activity. Positions 7 and 8 are not checked, because
   * isFromDownloadButton is a primitive and extras may be null, in which case the handler uses the
   * UNKNOWN origin.
   */
  public LibraryItemClickHandler create(boolean isFromDownloadButton, Intent extras,
      Activity activity) {
    return new LibraryItemClickHandler(checkNotNull(bookHelperProvider.get(), 1), checkNotNull(newDownloadManagerProvider.get(), 2), checkNotNull(contentOpenerProvider.get(), 3), checkNotNull(downloadStatusPublisherProvider.get(), 4), checkNotNull(downloadButtonAnalyticsHandlerProvider.get(), 5), checkNotNull(libraryContentAnalyticsHandlerProvider.get(), 6), isFromDownloadButton, extras, checkNotNull(activity, 9));
  }

  /**
   * Returns the instance unchanged when non-null, otherwise throws NullPointerException naming the
   * argument index; a null activity, for example, reports index 9.
   */
  private static <T> T checkNotNull(T instance, int argumentIndex) {
    if (instance == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    }
    return instance;
  }
}
