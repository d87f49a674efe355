/*
 * Dagger factory that supplies a ChapterStatsHandler by calling the module's create method. It
 * holds the module instance plus one provider per argument and resolves all five providers on each
 * get() call. It then forwards them through proxyCreate, which checks that the module did not
 * return null. Because create picks the handler kind from the module's preview flag, the
 * dependencies for both kinds are fetched whether or not that kind uses them.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudiobookChapterStatsModule_CreateFactory implements Factory<ChapterStatsHandler> {
  private final AudiobookChapterStatsModule module;

  private final Provider<AudiobookPlayerChapterView> viewProvider;

  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider;

  private final Provider<ReaderDateUtil> readerDateUtilProvider;

  public AudiobookChapterStatsModule_CreateFactory(
      AudiobookChapterStatsModule module,
      Provider<AudiobookPlayerChapterView> viewProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.chapterPublisherProvider = chapterPublisherProvider;
    this.progressPublisherProvider = progressPublisherProvider;
    this.chapterTimestampCalculatorProvider = chapterTimestampCalculatorProvider;
    this.readerDateUtilProvider = readerDateUtilProvider;
  }

  @Override
  public ChapterStatsHandler get() {
    // Providers are resolved in create's parameter order. Each call builds a new handler rather
    // than reusing one.
    return proxyCreate(module, viewProvider.get(), chapterPublisherProvider.get(), progressPublisherProvider.get(), chapterTimestampCalculatorProvider.get(), readerDateUtilProvider.get());
  }

  public static AudiobookChapterStatsModule_CreateFactory create(
      AudiobookChapterStatsModule module,
      Provider<AudiobookPlayerChapterView> viewProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider) {
    return new AudiobookChapterStatsModule_CreateFactory(module, viewProvider, chapterPublisherProvider, progressPublisherProvider, chapterTimestampCalculatorProvider, readerDateUtilProvider);
  }

  /**
   * chapterView is typed as Object and is cast back to AudiobookPlayerChapterView inside, so a
   * value of another type fails with ClassCastException. checkNotNullFromProvides throws if create
   * returns null.
   */
  public static ChapterStatsHandler proxyCreate(
      AudiobookChapterStatsModule instance,
      Object chapterView,
      AudiobookPlayerChapterPublisher chapterPublisher,
      AudiobookPlayerProgressPublisher progressPublisher,
      ChapterTimestampCalculator calculator,
      ReaderDateUtil readerDateUtil) {
    return Preconditions.checkNotNullFromProvides(instance.create((AudiobookPlayerChapterView) chapterView, chapterPublisher, progressPublisher, calculator, readerDateUtil));
  }
}
