/*
 * Dagger factory for SaveAudiobookBookmarkUseCase, which needs seven dependencies: a chapter
 * builder, the content, bookmark and reading-state stores, a book-data change notifier, OneStore
 * and an IO dispatcher. The constructor and create() only store the providers. Resolution happens
 * in get(), which takes one instance from each provider and passes them to newInstance in
 * constructor order.
 */
package com.mirivio.android.automotive.usecase;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.audio.manifest.toc.ChapterBuilder;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveAudiobookBookmarkUseCase_Factory implements Factory<SaveAudiobookBookmarkUseCase> {
  private final Provider<ChapterBuilder> chapterBuilderProvider;

  private final Provider<SaxLiveContentProvider> saxLiveContentProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<ReadingStateDbProvider> readingStateDbProvider;

  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private final Provider<OneStore> oneStoreProvider;

  /**
   * Bound as a plain CoroutineDispatcher. The factory does not check which dispatcher this is, so
   * the binding decides what the use case receives as dispatcherIO.
   */
  private final Provider<CoroutineDispatcher> dispatcherIOProvider;

  /**
   * Providers are stored unresolved, so building the graph does not create any of these
   * dependencies yet.
   */
  public SaveAudiobookBookmarkUseCase_Factory(
      Provider<ChapterBuilder> chapterBuilderProvider,
      Provider<SaxLiveContentProvider> saxLiveContentProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<OneStore> oneStoreProvider, Provider<CoroutineDispatcher> dispatcherIOProvider) {
    this.chapterBuilderProvider = chapterBuilderProvider;
    this.saxLiveContentProvider = saxLiveContentProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.readingStateDbProvider = readingStateDbProvider;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    this.oneStoreProvider = oneStoreProvider;
    this.dispatcherIOProvider = dispatcherIOProvider;
  }

  @Override
  public SaveAudiobookBookmarkUseCase get() {
    // Seven provider lookups happen on every call, in argument order. If any provider throws, no
    // use case is built and the exception reaches the caller.
    return newInstance(chapterBuilderProvider.get(), saxLiveContentProvider.get(), bookmarkProvider.get(), readingStateDbProvider.get(), bookDataContentChangedNotifierProvider.get(), oneStoreProvider.get(), dispatcherIOProvider.get());
  }

  public static SaveAudiobookBookmarkUseCase_Factory create(
      Provider<ChapterBuilder> chapterBuilderProvider,
      Provider<SaxLiveContentProvider> saxLiveContentProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<OneStore> oneStoreProvider, Provider<CoroutineDispatcher> dispatcherIOProvider) {
    return new SaveAudiobookBookmarkUseCase_Factory(chapterBuilderProvider, saxLiveContentProvider, bookmarkProvider, readingStateDbProvider, bookDataContentChangedNotifierProvider, oneStoreProvider, dispatcherIOProvider);
  }

  /**
   * The argument order matches the use case constructor. Every parameter type is distinct, so an
   * ordering mistake shows up as a compile error rather than a silent swap.
   */
  public static SaveAudiobookBookmarkUseCase newInstance(ChapterBuilder chapterBuilder,
      SaxLiveContentProvider saxLiveContentProvider, BookmarkProvider bookmarkProvider,
      ReadingStateDbProvider readingStateDbProvider,
      BookDataContentChangedNotifier bookDataContentChangedNotifier, OneStore oneStore,
      CoroutineDispatcher dispatcherIO) {
    return new SaveAudiobookBookmarkUseCase(chapterBuilder, saxLiveContentProvider, bookmarkProvider, readingStateDbProvider, bookDataContentChangedNotifier, oneStore, dispatcherIO);
  }
}
