/*
 * Dagger factory that builds BookmarkHelper from four providers, reaching its package-private
 * constructor from the same package. create wraps the providers once. Each get call then pulls a
 * value from every provider and constructs a new helper, so whether dependencies are shared
 * depends on how those providers are scoped.
 */
package com.mirivio.android.helpers;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.helpers.db.BookmarkHelperLogger;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkHelper_Factory implements Factory {
  /**
   * The fields hold providers rather than instances, so no dependency is resolved until get runs.
   * Their raw types are why get casts each value.
   */
  private final Provider bookmarkHelperLoggerProvider;
  private final Provider bookmarkProvider;
  private final Provider contentChangedNotifierProvider;
  private final Provider readingStateDbProvider;

  /**
   * Parameters follow BookmarkHelper's constructor order, unlike the alphabetical field order.
   */
  public BookmarkHelper_Factory(Provider<BookmarkProvider> bookmarkProvider, Provider<ReadingStateDbProvider> readingStateDbProvider, Provider<BookDataContentChangedNotifier> contentChangedNotifierProvider, Provider<BookmarkHelperLogger> bookmarkHelperLoggerProvider) {
    this.bookmarkProvider = bookmarkProvider;
    this.readingStateDbProvider = readingStateDbProvider;
    this.contentChangedNotifierProvider = contentChangedNotifierProvider;
    this.bookmarkHelperLoggerProvider = bookmarkHelperLoggerProvider;
  }

  @Override
  public BookmarkHelper get() {
    // Providers are queried in the helper's constructor order, with each cast matching the type
    // the provider was declared with.
    return newInstance((BookmarkProvider) this.bookmarkProvider.get(), (ReadingStateDbProvider) this.readingStateDbProvider.get(), (BookDataContentChangedNotifier) this.contentChangedNotifierProvider.get(), (BookmarkHelperLogger) this.bookmarkHelperLoggerProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static BookmarkHelper_Factory create(Provider<BookmarkProvider> bookmarkProvider, Provider<ReadingStateDbProvider> readingStateDbProvider, Provider<BookDataContentChangedNotifier> contentChangedNotifierProvider, Provider<BookmarkHelperLogger> bookmarkHelperLoggerProvider) {
    return new BookmarkHelper_Factory(bookmarkProvider, readingStateDbProvider, contentChangedNotifierProvider, bookmarkHelperLoggerProvider);
  }

  /**
   * Builds a helper directly from ready dependencies without going through any provider.
   */
  public static BookmarkHelper newInstance(BookmarkProvider bookmarkProvider, ReadingStateDbProvider readingStateDbProvider, BookDataContentChangedNotifier contentChangedNotifier, BookmarkHelperLogger bookmarkHelperLogger) {
    return new BookmarkHelper(bookmarkProvider, readingStateDbProvider, contentChangedNotifier, bookmarkHelperLogger);
  }
}
