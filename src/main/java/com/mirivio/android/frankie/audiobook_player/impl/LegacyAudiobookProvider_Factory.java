/*
 * Dagger factory for LegacyAudiobookProvider. get() resolves the providers on every call and hands their values to
 * newInstance, which holds the one constructor call; nothing is cached.
 */
package com.mirivio.android.frankie.audiobook_player.impl;

import com.mirivio.android.automotive.usecase.GetAudiobookBookmarkUseCase;
import com.mirivio.android.frankie.audiobook_player.usecase.MapFrankieAudiobookUseCase;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The four providers, the constructor, create, get and newInstance all list the dependencies in
 * the same order as LegacyAudiobookProvider's constructor. A change to that constructor has to be
 * made in all five places, or arguments of the same type could end up swapped.
 */
public final class LegacyAudiobookProvider_Factory implements Factory<LegacyAudiobookProvider> {
  private final Provider<GetAudiobookBookmarkUseCase> getAudiobookBookmarkUseCaseProvider;

  private final Provider<SaxLiveContentProvider> contentProviderProvider;

  private final Provider<MapFrankieAudiobookUseCase> mapFrankieAudiobookUseCaseProvider;

  /**
   * Any CoroutineDispatcher the graph binds is accepted here; the type does not narrow it to a
   * particular dispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public LegacyAudiobookProvider_Factory(Provider<GetAudiobookBookmarkUseCase> getAudiobookBookmarkUseCaseProvider, Provider<SaxLiveContentProvider> contentProviderProvider, Provider<MapFrankieAudiobookUseCase> mapFrankieAudiobookUseCaseProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getAudiobookBookmarkUseCaseProvider = getAudiobookBookmarkUseCaseProvider;
    this.contentProviderProvider = contentProviderProvider;
    this.mapFrankieAudiobookUseCaseProvider = mapFrankieAudiobookUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public LegacyAudiobookProvider get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order. If
    // one throws, the later ones are not asked and no LegacyAudiobookProvider is built.
    return newInstance(getAudiobookBookmarkUseCaseProvider.get(), contentProviderProvider.get(), mapFrankieAudiobookUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static LegacyAudiobookProvider_Factory create(Provider<GetAudiobookBookmarkUseCase> getAudiobookBookmarkUseCaseProvider, Provider<SaxLiveContentProvider> contentProviderProvider, Provider<MapFrankieAudiobookUseCase> mapFrankieAudiobookUseCaseProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new LegacyAudiobookProvider_Factory(getAudiobookBookmarkUseCaseProvider, contentProviderProvider, mapFrankieAudiobookUseCaseProvider, ioDispatcherProvider);
  }

  /**
   * Lets code that already holds all four dependencies build the provider directly. It passes them
   * on in the order given, with no null checks.
   */
  public static LegacyAudiobookProvider newInstance(GetAudiobookBookmarkUseCase getAudiobookBookmarkUseCase, SaxLiveContentProvider contentProvider, MapFrankieAudiobookUseCase mapFrankieAudiobookUseCase, CoroutineDispatcher ioDispatcher) {
    return new LegacyAudiobookProvider(getAudiobookBookmarkUseCase, contentProvider, mapFrankieAudiobookUseCase, ioDispatcher);
  }
}
