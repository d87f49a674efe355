/*
 * Dagger Factory that exposes LastPlayedAudiobookRepositoryImpl as the
 * LastPlayedAudiobookRepository interface. It passes an implementation from implProvider through
 * the module's providesLastPlayedAudiobookRepository method. Each get() asks the provider for an
 * implementation and calls the module again, so any reuse depends on that provider.
 */
package com.mirivio.android.audio.player.lastPlayed.di;

import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepository;
import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory implements Factory<LastPlayedAudiobookRepository> {
  private final LastPlayedAudiobookModule module;

  private final Provider<LastPlayedAudiobookRepositoryImpl> implProvider;

  public LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory(
      LastPlayedAudiobookModule module,
      Provider<LastPlayedAudiobookRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LastPlayedAudiobookRepository get() {
    return providesLastPlayedAudiobookRepository(module, implProvider.get());
  }

  public static LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory create(
      LastPlayedAudiobookModule module,
      Provider<LastPlayedAudiobookRepositoryImpl> implProvider) {
    return new LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory(module, implProvider);
  }

  public static LastPlayedAudiobookRepository providesLastPlayedAudiobookRepository(
      LastPlayedAudiobookModule instance, LastPlayedAudiobookRepositoryImpl impl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.providesLastPlayedAudiobookRepository(impl));
  }
}
