/*
 * Dagger Factory that produces a ProblemReporter by pulling one value from each of seven providers
 * and handing them, with the module, to AudiobookReportProblemModule.reporter. The instance get
 * method and the static reporter helper share one path: get resolves the providers, and the static
 * method calls the module and rejects a null result. The static create method is the construction
 * entry point and adds nothing beyond the constructor.
 */
package com.mirivio.android.audio.ui.problem;

import android.content.Context;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator;
import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudiobookReportProblemModule_ReporterFactory implements Factory<ProblemReporter> {
  /**
   * Decides which reporter kind is built; its preview flag is read on every get call.
   */
  private final AudiobookReportProblemModule module;

  private final Provider<AudiobookPlayerView> viewProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

  private final Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ReaderDateUtil> dateUtilProvider;

  public AudiobookReportProblemModule_ReporterFactory(AudiobookReportProblemModule module,
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider,
      Provider<Context> contextProvider, Provider<ReaderDateUtil> dateUtilProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.progressPublisherProvider = progressPublisherProvider;
    this.chapterPublisherProvider = chapterPublisherProvider;
    this.chapterTimestampCalculatorProvider = chapterTimestampCalculatorProvider;
    this.contextProvider = contextProvider;
    this.dateUtilProvider = dateUtilProvider;
  }

  /**
   * Each call queries every provider anew and asks the module again, so this class caches nothing
   * and returns a fresh reporter per call. All seven providers are resolved even in preview mode,
   * where the module ignores the chapter publisher and the timestamp calculator.
   */
  @Override
  public ProblemReporter get() {
    return reporter(
        module,
        viewProvider.get(),
        contentLoaderProvider.get(),
        progressPublisherProvider.get(),
        chapterPublisherProvider.get(),
        chapterTimestampCalculatorProvider.get(),
        contextProvider.get(),
        dateUtilProvider.get());
  }

  /**
   * Equivalent to the constructor; the arguments pass through in the same order.
   */
  public static AudiobookReportProblemModule_ReporterFactory create(
      AudiobookReportProblemModule module,
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
      Provider<ChapterTimestampCalculator> chapterTimestampCalculatorProvider,
      Provider<Context> contextProvider, Provider<ReaderDateUtil> dateUtilProvider) {
    return new AudiobookReportProblemModule_ReporterFactory(module, viewProvider,
        contentLoaderProvider, progressPublisherProvider, chapterPublisherProvider,
        chapterTimestampCalculatorProvider, contextProvider, dateUtilProvider);
  }

  /**
   * Usable without a factory instance, by callers that already hold resolved dependencies.
   */
  public static ProblemReporter reporter(AudiobookReportProblemModule instance,
      AudiobookPlayerView activity, AudiobookContentLoader contentLoader,
      AudiobookPlayerProgressPublisher progressPublisher,
      AudiobookPlayerChapterPublisher chapterPublisher,
      ChapterTimestampCalculator chapterTimestampCalculator, Context context,
      ReaderDateUtil readerDateUtil) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method returns
    // null, so a reporter handed out here is never null; the shown module always returns one of
    // two new objects.
    return Preconditions.checkNotNullFromProvides(
        instance.reporter(activity, contentLoader, progressPublisher, chapterPublisher,
            chapterTimestampCalculator, context, readerDateUtil));
  }
}
