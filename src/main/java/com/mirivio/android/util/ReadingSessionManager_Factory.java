/*
 * Dagger factory that builds ReadingSessionManager from four providers, one for each constructor
 * argument. get() asks each provider for its value at call time and passes the values to
 * newInstance, which calls the package-private constructor, so each call creates a new manager.
 * create() only wraps the providers in a factory.
 */
package com.mirivio.android.util;

import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingSessionManager_Factory implements Factory<ReadingSessionManager> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<AnnotationsManager> annotationsManagerProvider;

  private final Provider<ReadingSessionDataSender> readingSessionDataSenderProvider;

  public ReadingSessionManager_Factory(Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<AnnotationsManager> annotationsManagerProvider,
      Provider<ReadingSessionDataSender> readingSessionDataSenderProvider) {
    this.contentProvider = contentProvider;
    this.bookHelperProvider = bookHelperProvider;
    this.annotationsManagerProvider = annotationsManagerProvider;
    this.readingSessionDataSenderProvider = readingSessionDataSenderProvider;
  }

  @Override
  public ReadingSessionManager get() {
    return newInstance(contentProvider.get(), bookHelperProvider.get(), annotationsManagerProvider.get(), readingSessionDataSenderProvider.get());
  }

  public static ReadingSessionManager_Factory create(
      javax.inject.Provider<SaxLiveContentProvider> contentProvider,
      javax.inject.Provider<BookHelper> bookHelperProvider,
      javax.inject.Provider<AnnotationsManager> annotationsManagerProvider,
      javax.inject.Provider<ReadingSessionDataSender> readingSessionDataSenderProvider) {
    return new ReadingSessionManager_Factory(contentProvider, bookHelperProvider, annotationsManagerProvider, readingSessionDataSenderProvider);
  }

  /**
   * Lets code in this package build a manager directly, without providers. The constructor is
   * reachable because the factory shares its package.
   */
  public static ReadingSessionManager newInstance(SaxLiveContentProvider contentProvider,
      BookHelper bookHelper, AnnotationsManager annotationsManager,
      ReadingSessionDataSender readingSessionDataSender) {
    return new ReadingSessionManager(contentProvider, bookHelper, annotationsManager, readingSessionDataSender);
  }
}
