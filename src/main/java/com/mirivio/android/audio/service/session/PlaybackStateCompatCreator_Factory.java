/*
 * Dagger factory that builds a PlaybackStateCompatCreator from a provided AudioPlayer. get() takes
 * a player from the provider on each call and hands it to newInstance, so each call yields a new
 * creator. create and newInstance are static entry points for callers that hold providers or
 * resolved instances.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.player.AudioPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackStateCompatCreator_Factory implements Factory<PlaybackStateCompatCreator> {
  private final Provider<AudioPlayer> playerProvider;

  public PlaybackStateCompatCreator_Factory(Provider<AudioPlayer> playerProvider) {
    this.playerProvider = playerProvider;
  }

  @Override
  public PlaybackStateCompatCreator get() {
    return newInstance(playerProvider.get());
  }

  public static PlaybackStateCompatCreator_Factory create(Provider<AudioPlayer> playerProvider) {
    return new PlaybackStateCompatCreator_Factory(playerProvider);
  }

  public static PlaybackStateCompatCreator newInstance(AudioPlayer player) {
    return new PlaybackStateCompatCreator(player);
  }
}
