/*
 * Dagger Factory that builds an AudiobookPlayerBookProgressUpdater by delegating to
 * AudiobookProgressUpdaterModule.create. get() pulls a view, a progress publisher and a
 * ReaderDateUtil from their providers on each call and passes them through proxyCreate, which
 * rejects a null result from the module.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudiobookProgressUpdaterModule_CreateFactory implements Factory<AudiobookPlayerBookProgressUpdater> {
  private final AudiobookProgressUpdaterModule module;

  private final Provider<AudiobookPlayerView> viewProvider;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<ReaderDateUtil> readerDateUtilProvider;

  public AudiobookProgressUpdaterModule_CreateFactory(AudiobookProgressUpdaterModule module,
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.progressPublisherProvider = progressPublisherProvider;
    this.readerDateUtilProvider = readerDateUtilProvider;
  }

  @Override
  public AudiobookPlayerBookProgressUpdater get() {
    // Every call asks each provider again, so whether instances are shared between calls depends
    // on how those providers are scoped, not on this factory.
    return proxyCreate(module, viewProvider.get(), progressPublisherProvider.get(), readerDateUtilProvider.get());
  }

  public static AudiobookProgressUpdaterModule_CreateFactory create(
      AudiobookProgressUpdaterModule module, Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider) {
    return new AudiobookProgressUpdaterModule_CreateFactory(module, viewProvider, progressPublisherProvider, readerDateUtilProvider);
  }

  public static AudiobookPlayerBookProgressUpdater proxyCreate(
      AudiobookProgressUpdaterModule module, AudiobookPlayerView view,
      AudiobookPlayerProgressPublisher progressPublisher, ReaderDateUtil readerDateUtil) {
    // checkNotNullFromProvides throws NullPointerException when module.create returns null, so a
    // module that yields no updater fails here rather than later where the updater is injected.
    return Preconditions.checkNotNullFromProvides(module.create(view, progressPublisher, readerDateUtil));
  }
}
