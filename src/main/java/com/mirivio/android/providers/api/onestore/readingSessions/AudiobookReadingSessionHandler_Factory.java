/*
 * Dagger factory that builds AudiobookReadingSessionHandler from a ReadingSessionDataSender and an
 * AudiobookContentLoader. The constructor and create() both just store the two providers. get()
 * asks each provider for a value and forwards both to newInstance, which calls the handler
 * constructor. Nothing is cached here, so every get() yields a new handler, while the providers
 * decide whether its dependencies are shared.
 */
package com.mirivio.android.providers.api.onestore.readingSessions;

import com.mirivio.android.audio.ui.AudiobookContentLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudiobookReadingSessionHandler_Factory implements Factory<AudiobookReadingSessionHandler> {
  private final Provider<ReadingSessionDataSender> readingSessionDataSenderProvider;

  private final Provider<AudiobookContentLoader> audiobookContentLoaderProvider;

  public AudiobookReadingSessionHandler_Factory(
      Provider<ReadingSessionDataSender> readingSessionDataSenderProvider,
      Provider<AudiobookContentLoader> audiobookContentLoaderProvider) {
    this.readingSessionDataSenderProvider = readingSessionDataSenderProvider;
    this.audiobookContentLoaderProvider = audiobookContentLoaderProvider;
  }

  @Override
  public AudiobookReadingSessionHandler get() {
    // The sender is resolved before the loader, matching the order of the handler constructor's
    // parameters.
    return newInstance(readingSessionDataSenderProvider.get(), audiobookContentLoaderProvider.get());
  }

  public static AudiobookReadingSessionHandler_Factory create(
      Provider<ReadingSessionDataSender> readingSessionDataSenderProvider,
      Provider<AudiobookContentLoader> audiobookContentLoaderProvider) {
    return new AudiobookReadingSessionHandler_Factory(readingSessionDataSenderProvider, audiobookContentLoaderProvider);
  }

  public static AudiobookReadingSessionHandler newInstance(
      ReadingSessionDataSender readingSessionDataSender,
      AudiobookContentLoader audiobookContentLoader) {
    return new AudiobookReadingSessionHandler(readingSessionDataSender, audiobookContentLoader);
  }
}
