/*
 * Dagger factory that builds a BookSizeAttrFactory from a FileSizeUtil provider; get, create and
 * newInstance are the entry points into that construction.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.util.FileSizeUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookSizeAttrFactory_Factory implements Factory<BookSizeAttrFactory> {
  private final Provider<FileSizeUtil> fileSizeUtilProvider;

  public BookSizeAttrFactory_Factory(Provider<FileSizeUtil> fileSizeUtilProvider) {
    this.fileSizeUtilProvider = fileSizeUtilProvider;
  }

  @Override
  public BookSizeAttrFactory get() {
    // The provider itself is passed on, not provider.get(), so no FileSizeUtil is resolved here;
    // each call returns a new BookSizeAttrFactory.
    return newInstance(fileSizeUtilProvider);
  }

  /**
   * create wraps a provider in this factory, while newInstance builds the product directly without
   * one.
   */
  public static BookSizeAttrFactory_Factory create(Provider<FileSizeUtil> fileSizeUtilProvider) {
    return new BookSizeAttrFactory_Factory(fileSizeUtilProvider);
  }

  public static BookSizeAttrFactory newInstance(Provider<FileSizeUtil> fileSizeUtilProvider) {
    return new BookSizeAttrFactory(fileSizeUtilProvider);
  }
}
