/*
 * Dagger factory for the bookmark handler. It stores one javax.inject Provider per constructor
 * dependency, and whenever an instance is requested it resolves each provider and passes the
 * results to the handler's constructor. The static create builds the factory from providers, while
 * newInstance builds a handler straight from dependencies that are already resolved.
 */
package com.mirivio.android.audio.ui.bookmark;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerBookmarkHandler_Factory implements Factory<AudiobookPlayerBookmarkHandler> {
  /**
   * Providers are held unresolved, so no dependency is obtained until get is called.
   */
  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<ReadingStateDbProvider> readingStateDbProvider;

  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private final Provider<AudioServicePlaybackController> playbackControllerProvider;

  private final Provider<OneStore> oneStoreProvider;

  /**
   * Only stores the providers, in the same order as the handler's constructor parameters.
   */
  public AudiobookPlayerBookmarkHandler_Factory(Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<AudioServicePlaybackController> playbackControllerProvider,
      Provider<OneStore> oneStoreProvider) {
    this.chapterPublisherProvider = chapterPublisherProvider;
    this.progressPublisherProvider = progressPublisherProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.readingStateDbProvider = readingStateDbProvider;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    this.playbackControllerProvider = playbackControllerProvider;
    this.oneStoreProvider = oneStoreProvider;
  }

  /**
   * Each call asks every provider again and builds a new handler. Whether dependencies are shared
   * between handlers therefore depends on the providers, not on this factory.
   */
  @Override
  public AudiobookPlayerBookmarkHandler get() {
    return newInstance(chapterPublisherProvider.get(), progressPublisherProvider.get(), contentLoaderProvider.get(), bookmarkProvider.get(), readingStateDbProvider.get(), bookDataContentChangedNotifierProvider.get(), playbackControllerProvider.get(), oneStoreProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static AudiobookPlayerBookmarkHandler_Factory create(
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<AudioServicePlaybackController> playbackControllerProvider,
      Provider<OneStore> oneStoreProvider) {
    return new AudiobookPlayerBookmarkHandler_Factory(chapterPublisherProvider, progressPublisherProvider, contentLoaderProvider, bookmarkProvider, readingStateDbProvider, bookDataContentChangedNotifierProvider, playbackControllerProvider, oneStoreProvider);
  }

  /**
   * Builds a handler directly from resolved dependencies without any provider, and get delegates
   * here.
   */
  public static AudiobookPlayerBookmarkHandler newInstance(
      AudiobookPlayerChapterPublisher chapterPublisher,
      AudiobookPlayerProgressPublisher progressPublisher,
      AudiobookContentLoader contentLoader, BookmarkProvider bookmarkProvider,
      ReadingStateDbProvider readingStateDbProvider,
      BookDataContentChangedNotifier bookDataContentChangedNotifier,
      AudioServicePlaybackController playbackController, OneStore oneStore) {
    return new AudiobookPlayerBookmarkHandler(chapterPublisher, progressPublisher, contentLoader, bookmarkProvider, readingStateDbProvider, bookDataContentChangedNotifier, playbackController, oneStore);
  }
}
