/*
 * Builds TransientLibraryItemCreator instances for the dependency graph from two Providers. get
 * resolves both providers on every call and creates a new creator each time.
 */
package com.mirivio.android.helpers.books;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransientLibraryItemCreator_Factory implements Factory<TransientLibraryItemCreator> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<BookHelper> bookHelperProvider;

  public TransientLibraryItemCreator_Factory(
      Provider<SaxLiveContentProvider> contentProvider, Provider<BookHelper> bookHelperProvider) {
    this.contentProvider = contentProvider;
    this.bookHelperProvider = bookHelperProvider;
  }

  @Override
  public TransientLibraryItemCreator get() {
    return newInstance(contentProvider.get(), bookHelperProvider.get());
  }

  /**
   * This static helper builds the factory from the two providers without calling the constructor
   * directly.
   */
  public static TransientLibraryItemCreator_Factory create(
      Provider<SaxLiveContentProvider> contentProvider, Provider<BookHelper> bookHelperProvider) {
    return new TransientLibraryItemCreator_Factory(contentProvider, bookHelperProvider);
  }

  /**
   * Calls the constructor directly in its parameter order: the content provider first, then the
   * book helper.
   */
  public static TransientLibraryItemCreator newInstance(
      SaxLiveContentProvider contentProvider, BookHelper bookHelper) {
    return new TransientLibraryItemCreator(contentProvider, bookHelper);
  }
}
