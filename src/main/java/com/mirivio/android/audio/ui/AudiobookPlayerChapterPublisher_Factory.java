/*
 * Dagger factory for AudiobookPlayerChapterPublisher. It holds providers for the progress
 * publisher and the table-of-contents handler. get pulls one of each and passes them to
 * newInstance, which calls the package-visible constructor. create is the static entry point that
 * wraps the two providers.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerChapterPublisher_Factory implements Factory<AudiobookPlayerChapterPublisher> {
  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<AudiobookTocHandler> tocHandlerProvider;

  public AudiobookPlayerChapterPublisher_Factory(
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookTocHandler> tocHandlerProvider) {
    this.progressPublisherProvider = progressPublisherProvider;
    this.tocHandlerProvider = tocHandlerProvider;
  }

  @Override
  public AudiobookPlayerChapterPublisher get() {
    // Each call fetches both dependencies anew, so how often they are shared follows the scoping
    // of the supplied providers.
    return newInstance(progressPublisherProvider.get(), tocHandlerProvider.get());
  }

  public static AudiobookPlayerChapterPublisher_Factory create(
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookTocHandler> tocHandlerProvider) {
    return new AudiobookPlayerChapterPublisher_Factory(progressPublisherProvider, tocHandlerProvider);
  }

  /**
   * Skips the providers, so callers can build the publisher directly from existing instances.
   */
  public static AudiobookPlayerChapterPublisher newInstance(
      AudiobookPlayerProgressPublisher progressPublisher, AudiobookTocHandler tocHandler) {
    return new AudiobookPlayerChapterPublisher(progressPublisher, tocHandler);
  }
}
