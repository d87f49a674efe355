/*
 * Dagger Factory for SaveLastPlayedAudiobookUseCase, which needs a LastPlayedAudiobookRepository
 * and a Kotlin CoroutineContext. Each get() queries both providers, repository first, and passes
 * the results to newInstance in constructor order, so every call creates a new use case. The
 * context comes from dispatcherProvider; which dispatcher that is, and whether the repository
 * instance is shared, are decided by whatever bound those providers.
 */
package com.mirivio.android.audio.player.lastPlayed.usecase;

import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class SaveLastPlayedAudiobookUseCase_Factory implements Factory<SaveLastPlayedAudiobookUseCase> {
  private final Provider<LastPlayedAudiobookRepository> lastPlayedAudiobookRepositoryProvider;

  private final Provider<CoroutineContext> dispatcherProvider;

  public SaveLastPlayedAudiobookUseCase_Factory(
      Provider<LastPlayedAudiobookRepository> lastPlayedAudiobookRepositoryProvider,
      Provider<CoroutineContext> dispatcherProvider) {
    this.lastPlayedAudiobookRepositoryProvider = lastPlayedAudiobookRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SaveLastPlayedAudiobookUseCase get() {
    return newInstance(lastPlayedAudiobookRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SaveLastPlayedAudiobookUseCase_Factory create(
      Provider<LastPlayedAudiobookRepository> lastPlayedAudiobookRepositoryProvider,
      Provider<CoroutineContext> dispatcherProvider) {
    return new SaveLastPlayedAudiobookUseCase_Factory(lastPlayedAudiobookRepositoryProvider, dispatcherProvider);
  }

  public static SaveLastPlayedAudiobookUseCase newInstance(
      LastPlayedAudiobookRepository lastPlayedAudiobookRepository, CoroutineContext dispatcher) {
    return new SaveLastPlayedAudiobookUseCase(lastPlayedAudiobookRepository, dispatcher);
  }
}
