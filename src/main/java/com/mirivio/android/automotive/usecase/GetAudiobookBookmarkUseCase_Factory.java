/*
 * Dagger factory for GetAudiobookBookmarkUseCase that holds providers for the content provider,
 * the bookmark provider and the coroutine dispatcher. Each get() takes one value from every
 * provider and passes them to newInstance, which calls the use case constructor directly. The
 * static newInstance also lets callers build the use case without going through providers.
 */
package com.mirivio.android.automotive.usecase;

import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAudiobookBookmarkUseCase_Factory implements Factory<GetAudiobookBookmarkUseCase> {
  private final Provider<SaxLiveContentProvider> saxLiveContentProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetAudiobookBookmarkUseCase_Factory(
      Provider<SaxLiveContentProvider> saxLiveContentProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.saxLiveContentProvider = saxLiveContentProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetAudiobookBookmarkUseCase get() {
    // Providers are resolved fresh on each call, in constructor order, so no instance is cached
    // between calls.
    return newInstance(saxLiveContentProvider.get(), bookmarkProvider.get(), dispatcherProvider.get());
  }

  public static GetAudiobookBookmarkUseCase_Factory create(
      Provider<SaxLiveContentProvider> saxLiveContentProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetAudiobookBookmarkUseCase_Factory(saxLiveContentProvider, bookmarkProvider, dispatcherProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it does no provider lookups. The three
   * parameter types all differ, so arguments passed in the wrong order fail to compile.
   */
  public static GetAudiobookBookmarkUseCase newInstance(SaxLiveContentProvider saxLiveContentProvider,
      BookmarkProvider bookmarkProvider, CoroutineDispatcher dispatcher) {
    return new GetAudiobookBookmarkUseCase(saxLiveContentProvider, bookmarkProvider, dispatcher);
  }
}
