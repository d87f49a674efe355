/*
 * Dagger factory that builds an AudiobookPlayerProgressPublisher from a single AudioPlayer
 * Provider. get resolves the Provider on every call, so each call constructs a new publisher.
 * create wraps a Provider in a factory, and newInstance builds a publisher straight from an
 * AudioPlayer.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.player.AudioPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerProgressPublisher_Factory implements Factory<AudiobookPlayerProgressPublisher> {
  private final Provider<AudioPlayer> audioPlayerProvider;

  public AudiobookPlayerProgressPublisher_Factory(Provider<AudioPlayer> audioPlayerProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public AudiobookPlayerProgressPublisher get() {
    return newInstance(
        audioPlayerProvider.get());
  }

  public static AudiobookPlayerProgressPublisher_Factory create(
      Provider<AudioPlayer> audioPlayerProvider) {
    return new AudiobookPlayerProgressPublisher_Factory(audioPlayerProvider);
  }

  public static AudiobookPlayerProgressPublisher newInstance(AudioPlayer audioPlayer) {
    return new AudiobookPlayerProgressPublisher(audioPlayer);
  }
}
