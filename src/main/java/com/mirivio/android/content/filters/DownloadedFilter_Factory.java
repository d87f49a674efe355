/*
 * Factory that builds DownloadedFilter instances for Dagger, resolving the BookHelper from its
 * provider on each get(), so every call yields a new filter.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.helpers.books.BookHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedFilter_Factory implements Factory<DownloadedFilter> {
  private final Provider<BookHelper> bookHelperProvider;

  public DownloadedFilter_Factory(
      Provider<BookHelper> bookHelperProvider) {
    this.bookHelperProvider = bookHelperProvider;
  }

  @Override
  public DownloadedFilter get() {
    return newInstance(bookHelperProvider.get());
  }

  public static DownloadedFilter_Factory create(Provider<BookHelper> bookHelperProvider) {
    return new DownloadedFilter_Factory(bookHelperProvider);
  }

  /**
   * Constructs the filter straight from an already resolved helper; get() routes through here.
   */
  public static DownloadedFilter newInstance(BookHelper bookHelper) {
    return new DownloadedFilter(bookHelper);
  }
}
