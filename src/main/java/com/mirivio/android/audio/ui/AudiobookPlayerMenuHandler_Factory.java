/*
 * Builds AudiobookPlayerMenuHandler instances for Dagger. It holds one Provider for each of the
 * handler's five constructor dependencies. get pulls a value from every Provider and passes them
 * to newInstance, which calls the constructor. create builds the factory from the Providers, and
 * newInstance can also be called directly with ready-made dependencies.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.problem.ProblemReporter;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The five Provider fields are set once at construction and never replaced, so every get call asks
 * the same Providers. Whether a call yields a new or a shared dependency depends on how each
 * Provider is scoped.
 */
public final class AudiobookPlayerMenuHandler_Factory implements Factory<AudiobookPlayerMenuHandler> {
  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider;

  private final Provider<ProblemReporter> problemReporterProvider;

  private final Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  public AudiobookPlayerMenuHandler_Factory(Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider,
      Provider<ProblemReporter> problemReporterProvider,
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    this.contentLoaderProvider = contentLoaderProvider;
    this.tocScreenHandlerProvider = tocScreenHandlerProvider;
    this.problemReporterProvider = problemReporterProvider;
    this.toolbarEmitterProvider = toolbarEmitterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AudiobookPlayerMenuHandler get() {
    return newInstance(
        contentLoaderProvider.get(),
        tocScreenHandlerProvider.get(),
        problemReporterProvider.get(),
        toolbarEmitterProvider.get(),
        analyticsProvider.get());
  }

  public static AudiobookPlayerMenuHandler_Factory create(
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider,
      Provider<ProblemReporter> problemReporterProvider,
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    return new AudiobookPlayerMenuHandler_Factory(
        contentLoaderProvider,
        tocScreenHandlerProvider,
        problemReporterProvider,
        toolbarEmitterProvider,
        analyticsProvider);
  }

  public static AudiobookPlayerMenuHandler newInstance(
      AudiobookContentLoader contentLoader,
      AudiobookTocScreenHandler tocScreenHandler,
      ProblemReporter problemReporter,
      AudiobookPlayerToolbarEmitter toolbarEmitter,
      AudiobookServiceAnalytics analytics) {
    return new AudiobookPlayerMenuHandler(
        contentLoader, tocScreenHandler, problemReporter, toolbarEmitter, analytics);
  }
}
