/*
 * Dagger Factory that builds LastPlayedAudiobookRepositoryImpl around the
 * LastPlayedAudiobookSharedPreferences its provider returns. get() fetches the preferences at call
 * time and passes them to newInstance, which callers can also use directly when no Provider is
 * needed; create() just stores the provider. Nothing is cached, so each get() yields a new
 * repository object, while whether the preferences are shared depends on the provider.
 */
package com.mirivio.android.audio.player.lastPlayed.repository;

import com.mirivio.android.audio.player.lastPlayed.data.LastPlayedAudiobookSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastPlayedAudiobookRepositoryImpl_Factory implements Factory<LastPlayedAudiobookRepositoryImpl> {
  private final Provider<LastPlayedAudiobookSharedPreferences> lastPlayedAudiobookSharedPreferencesProvider;

  public LastPlayedAudiobookRepositoryImpl_Factory(
      Provider<LastPlayedAudiobookSharedPreferences> lastPlayedAudiobookSharedPreferencesProvider) {
    this.lastPlayedAudiobookSharedPreferencesProvider = lastPlayedAudiobookSharedPreferencesProvider;
  }

  @Override
  public LastPlayedAudiobookRepositoryImpl get() {
    return newInstance(lastPlayedAudiobookSharedPreferencesProvider.get());
  }

  public static LastPlayedAudiobookRepositoryImpl_Factory create(
      Provider<LastPlayedAudiobookSharedPreferences> lastPlayedAudiobookSharedPreferencesProvider) {
    return new LastPlayedAudiobookRepositoryImpl_Factory(lastPlayedAudiobookSharedPreferencesProvider);
  }

  public static LastPlayedAudiobookRepositoryImpl newInstance(
      LastPlayedAudiobookSharedPreferences lastPlayedAudiobookSharedPreferences) {
    return new LastPlayedAudiobookRepositoryImpl(lastPlayedAudiobookSharedPreferences);
  }
}
