/*
 * Builds AutoMediaMetadataProvider objects for Dagger by taking one dependency from each of four
 * held providers and passing them, in a fixed order, to its constructor. The instance method get
 * resolves the providers on every call and hands the results to the static newInstance.
 * newInstance can also be used on its own when the four dependencies are already at hand.
 */
package com.mirivio.android.automotive.provider;

import com.mirivio.android.audio.manifest.toc.ChapterBuilder;
import com.mirivio.android.audio.player.ExoTimelineAdapter;
import com.mirivio.android.automotive.usecase.GetAudiobookCoverPathUseCase;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoMediaMetadataProvider_Factory implements Factory<AutoMediaMetadataProvider> {
  /**
   * Each field is a lazy source: nothing is resolved until get runs, so a failing provider only
   * shows its error at that point.
   */
  private final Provider<SaxLiveContentProvider> saxLiveContentProvider;

  private final Provider<GetAudiobookCoverPathUseCase> getAudiobookCoverPathUseCaseProvider;

  private final Provider<ChapterBuilder> chapterBuilderProvider;

  private final Provider<ExoTimelineAdapter> exoTimelineAdapterProvider;

  public AutoMediaMetadataProvider_Factory(Provider<SaxLiveContentProvider> saxLiveContentProvider,
      Provider<GetAudiobookCoverPathUseCase> getAudiobookCoverPathUseCaseProvider,
      Provider<ChapterBuilder> chapterBuilderProvider,
      Provider<ExoTimelineAdapter> exoTimelineAdapterProvider) {
    this.saxLiveContentProvider = saxLiveContentProvider;
    this.getAudiobookCoverPathUseCaseProvider = getAudiobookCoverPathUseCaseProvider;
    this.chapterBuilderProvider = chapterBuilderProvider;
    this.exoTimelineAdapterProvider = exoTimelineAdapterProvider;
  }

  @Override
  public AutoMediaMetadataProvider get() {
    // Each call builds a new AutoMediaMetadataProvider, though the providers may still return
    // shared dependencies; the argument order must match the constructor exactly.
    return newInstance(saxLiveContentProvider.get(), getAudiobookCoverPathUseCaseProvider.get(), chapterBuilderProvider.get(), exoTimelineAdapterProvider.get());
  }

  /**
   * Only wraps the four providers and resolves none of them.
   */
  public static AutoMediaMetadataProvider_Factory create(
      Provider<SaxLiveContentProvider> saxLiveContentProvider,
      Provider<GetAudiobookCoverPathUseCase> getAudiobookCoverPathUseCaseProvider,
      Provider<ChapterBuilder> chapterBuilderProvider,
      Provider<ExoTimelineAdapter> exoTimelineAdapterProvider) {
    return new AutoMediaMetadataProvider_Factory(saxLiveContentProvider, getAudiobookCoverPathUseCaseProvider, chapterBuilderProvider, exoTimelineAdapterProvider);
  }

  public static AutoMediaMetadataProvider newInstance(SaxLiveContentProvider saxLiveContentProvider,
      GetAudiobookCoverPathUseCase getAudiobookCoverPathUseCase, ChapterBuilder chapterBuilder,
      ExoTimelineAdapter exoTimelineAdapter) {
    return new AutoMediaMetadataProvider(saxLiveContentProvider, getAudiobookCoverPathUseCase, chapterBuilder, exoTimelineAdapter);
  }
}
