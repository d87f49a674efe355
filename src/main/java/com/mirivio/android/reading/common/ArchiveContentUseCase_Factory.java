/*
 * Supplies ArchiveContentUseCase objects from two dependency providers.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArchiveContentUseCase_Factory implements Factory<ArchiveContentUseCase> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;

  public ArchiveContentUseCase_Factory(Provider<SaxLiveContentProvider> contentProvider,
      Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
    this.contentProvider = contentProvider;
    this.libraryContentAnalyticsHandlerProvider = libraryContentAnalyticsHandlerProvider;
  }

  @Override
  public ArchiveContentUseCase get() {
    // Each call asks both providers again and builds a new use case, so nothing is cached here.
    return newInstance(contentProvider.get(), libraryContentAnalyticsHandlerProvider.get());
  }

  public static ArchiveContentUseCase_Factory create(Provider<SaxLiveContentProvider> contentProvider,
      Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider) {
    // Only wraps the providers; nothing is fetched until get is called.
    return new ArchiveContentUseCase_Factory(contentProvider, libraryContentAnalyticsHandlerProvider);
  }

  public static ArchiveContentUseCase newInstance(SaxLiveContentProvider contentProvider,
      LibraryContentAnalyticsHandler libraryContentAnalyticsHandler) {
    // Builds the use case directly from ready instances, without the providers.
    return new ArchiveContentUseCase(contentProvider, libraryContentAnalyticsHandler);
  }
}
