/*
 * Builds AudiobookPlayerBookmarkHandler instances under Dagger's Factory contract from nine
 * injected Providers. create() and the constructor only store the providers; nothing is resolved
 * until get(), which pulls one value from each provider and hands them to newInstance().
 * newInstance() is the single place that calls the handler's constructor, and it can also be used
 * directly when the dependencies are already at hand.
 */
package com.mirivio.android.audio.ui;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerBookmarkHandler_Factory implements Factory<AudiobookPlayerBookmarkHandler> {
  /**
   * Providers are kept unresolved; each get() asks every one of them again, so whether two
   * handlers share a dependency depends on how that provider is scoped.
   */
  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<ReadingStateDbProvider> readingStateDbProvider;

  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private final Provider<AudioServicePlaybackController> playbackControllerProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<OneStore> oneStoreProvider;

  /**
   * Only stores the providers; no null checks are made, so a missing provider surfaces as a
   * NullPointerException on the first get().
   */
  public AudiobookPlayerBookmarkHandler_Factory(
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<AudioServicePlaybackController> playbackControllerProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<OneStore> oneStoreProvider) {
    this.chapterPublisherProvider = chapterPublisherProvider;
    this.progressPublisherProvider = progressPublisherProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.readingStateDbProvider = readingStateDbProvider;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    this.playbackControllerProvider = playbackControllerProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.oneStoreProvider = oneStoreProvider;
  }

  @Override
  public AudiobookPlayerBookmarkHandler get() {
    // Arguments follow the handler constructor's parameter order exactly, with deviceFactory
    // before oneStore; each call creates a new handler rather than reusing one.
    return newInstance(
        chapterPublisherProvider.get(),
        progressPublisherProvider.get(),
        contentLoaderProvider.get(),
        bookmarkProvider.get(),
        readingStateDbProvider.get(),
        bookDataContentChangedNotifierProvider.get(),
        playbackControllerProvider.get(),
        deviceFactoryProvider.get(),
        oneStoreProvider.get());
  }

  /**
   * Static entry point that wraps the providers without calling any of them, so dependency
   * creation is deferred to get().
   */
  public static AudiobookPlayerBookmarkHandler_Factory create(
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<AudioServicePlaybackController> playbackControllerProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<OneStore> oneStoreProvider) {
    return new AudiobookPlayerBookmarkHandler_Factory(
        chapterPublisherProvider,
        progressPublisherProvider,
        contentLoaderProvider,
        bookmarkProvider,
        readingStateDbProvider,
        bookDataContentChangedNotifierProvider,
        playbackControllerProvider,
        deviceFactoryProvider,
        oneStoreProvider);
  }

  /**
   * Sits in the handler's package, which lets it reach the constructor that has no public
   * modifier; the returned handler does nothing until its init() is called.
   */
  public static AudiobookPlayerBookmarkHandler newInstance(
      AudiobookPlayerChapterPublisher chapterPublisher,
      AudiobookPlayerProgressPublisher progressPublisher,
      AudiobookContentLoader contentLoader,
      BookmarkProvider bookmarkProvider,
      ReadingStateDbProvider readingStateDbProvider,
      BookDataContentChangedNotifier bookDataContentChangedNotifier,
      AudioServicePlaybackController playbackController,
      DeviceFactory deviceFactory,
      OneStore oneStore) {
    return new AudiobookPlayerBookmarkHandler(
        chapterPublisher,
        progressPublisher,
        contentLoader,
        bookmarkProvider,
        readingStateDbProvider,
        bookDataContentChangedNotifier,
        playbackController,
        deviceFactory,
        oneStore);
  }
}
