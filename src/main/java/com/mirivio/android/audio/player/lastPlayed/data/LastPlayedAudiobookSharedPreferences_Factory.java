/*
 * Dagger Factory that builds a new LastPlayedAudiobookSharedPreferences from the Context its
 * provider supplies. get() resolves the Context on each call and hands it to newInstance, so
 * nothing is cached here; create() only wraps the provider.
 */
package com.mirivio.android.audio.player.lastPlayed.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastPlayedAudiobookSharedPreferences_Factory implements Factory<LastPlayedAudiobookSharedPreferences> {
  private final Provider<Context> contextProvider;

  public LastPlayedAudiobookSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LastPlayedAudiobookSharedPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static LastPlayedAudiobookSharedPreferences_Factory create(
      Provider<Context> contextProvider) {
    return new LastPlayedAudiobookSharedPreferences_Factory(contextProvider);
  }

  public static LastPlayedAudiobookSharedPreferences newInstance(Context context) {
    return new LastPlayedAudiobookSharedPreferences(context);
  }
}
