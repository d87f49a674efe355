/*
 * Dagger factory for AudioPlayerServiceBinder. get() pulls the playback controller from its
 * provider and passes it to the constructor, so each call yields a new binder; create wraps a
 * provider, and newInstance builds a binder straight from a controller.
 */
package com.mirivio.android.audio.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioPlayerServiceBinder_Factory
    implements Factory<AudioPlayerServiceBinder> {
  private final Provider<AudioServicePlaybackController> audioPlayerProvider;

  public AudioPlayerServiceBinder_Factory(
      Provider<AudioServicePlaybackController> audioPlayerProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
  }

  @Override
  public AudioPlayerServiceBinder get() {
    return newInstance(audioPlayerProvider.get());
  }

  public static AudioPlayerServiceBinder_Factory create(
      Provider<AudioServicePlaybackController> audioPlayerProvider) {
    return new AudioPlayerServiceBinder_Factory(audioPlayerProvider);
  }

  public static AudioPlayerServiceBinder newInstance(
      AudioServicePlaybackController audioPlayer) {
    return new AudioPlayerServiceBinder(audioPlayer);
  }
}
