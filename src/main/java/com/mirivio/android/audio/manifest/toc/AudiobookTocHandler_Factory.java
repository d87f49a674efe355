/*
 * Supplies AudiobookTocHandler instances to Dagger: it holds one provider each for the chapter
 * builder and the content loader, and get() asks both for a value and passes them through
 * newInstance to the handler's package-private constructor.
 */
package com.mirivio.android.audio.manifest.toc;

import com.mirivio.android.audio.ui.AudiobookContentLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookTocHandler_Factory implements Factory<AudiobookTocHandler> {
  private final Provider<ChapterBuilder> chapterBuilderProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  public AudiobookTocHandler_Factory(Provider<ChapterBuilder> chapterBuilderProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider) {
    this.chapterBuilderProvider = chapterBuilderProvider;
    this.contentLoaderProvider = contentLoaderProvider;
  }

  @Override
  public AudiobookTocHandler get() {
    // Each call builds a new handler, and each handler sets up its own cached chapter load, so
    // callers must share one instance to share chapters.
    return newInstance(
        chapterBuilderProvider.get(),
        contentLoaderProvider.get());
  }

  public static AudiobookTocHandler_Factory create(
      Provider<ChapterBuilder> chapterBuilderProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider) {
    return new AudiobookTocHandler_Factory(chapterBuilderProvider, contentLoaderProvider);
  }

  public static AudiobookTocHandler newInstance(
      ChapterBuilder chapterBuilder, AudiobookContentLoader contentLoader) {
    return new AudiobookTocHandler(chapterBuilder, contentLoader);
  }
}
