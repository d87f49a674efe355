/*
 * Dagger Factory for LastPlayedAudiobookHandler, which it constructs from an
 * AudiobookContentLoader, a SaveLastPlayedAudiobookUseCase and a Kotlin CoroutineContext. get()
 * reads each provider once per call and passes the values to newInstance, so each get() yields a
 * new handler while each dependency's lifetime follows its own provider.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.player.lastPlayed.usecase.SaveLastPlayedAudiobookUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class LastPlayedAudiobookHandler_Factory implements Factory<LastPlayedAudiobookHandler> {
  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<SaveLastPlayedAudiobookUseCase> saveLastPlayedAudiobookUseCaseProvider;

  /**
   * Supplies the CoroutineContext handed to the handler as its dispatcherMain argument.
   */
  private final Provider<CoroutineContext> dispatcherMainProvider;

  public LastPlayedAudiobookHandler_Factory(Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<SaveLastPlayedAudiobookUseCase> saveLastPlayedAudiobookUseCaseProvider,
      Provider<CoroutineContext> dispatcherMainProvider) {
    this.contentLoaderProvider = contentLoaderProvider;
    this.saveLastPlayedAudiobookUseCaseProvider = saveLastPlayedAudiobookUseCaseProvider;
    this.dispatcherMainProvider = dispatcherMainProvider;
  }

  @Override
  public LastPlayedAudiobookHandler get() {
    return newInstance(contentLoaderProvider.get(), saveLastPlayedAudiobookUseCaseProvider.get(), dispatcherMainProvider.get());
  }

  public static LastPlayedAudiobookHandler_Factory create(
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<SaveLastPlayedAudiobookUseCase> saveLastPlayedAudiobookUseCaseProvider,
      Provider<CoroutineContext> dispatcherMainProvider) {
    return new LastPlayedAudiobookHandler_Factory(contentLoaderProvider, saveLastPlayedAudiobookUseCaseProvider, dispatcherMainProvider);
  }

  /**
   * Static construction path used by get() and by any code that already holds the three
   * dependencies; argument order must match the handler's constructor.
   */
  public static LastPlayedAudiobookHandler newInstance(AudiobookContentLoader contentLoader,
      SaveLastPlayedAudiobookUseCase saveLastPlayedAudiobookUseCase,
      CoroutineContext dispatcherMain) {
    return new LastPlayedAudiobookHandler(contentLoader, saveLastPlayedAudiobookUseCase, dispatcherMain);
  }
}
