/*
 * Dagger factory for AudioPlayerServiceFinisher: create wraps a provider of the state publisher,
 * and newInstance constructs a finisher directly from a publisher.
 */
package com.mirivio.android.audio.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioPlayerServiceFinisher_Factory
    implements Factory<AudioPlayerServiceFinisher> {
  private final Provider<AudioPlayerServiceStatePublisher> statePublisherProvider;

  public AudioPlayerServiceFinisher_Factory(
      Provider<AudioPlayerServiceStatePublisher> statePublisherProvider) {
    this.statePublisherProvider = statePublisherProvider;
  }

  @Override
  public AudioPlayerServiceFinisher get() {
    // The provider is read on every call, so each get() builds a new finisher.
    return newInstance(statePublisherProvider.get());
  }

  public static AudioPlayerServiceFinisher_Factory create(
      Provider<AudioPlayerServiceStatePublisher> statePublisherProvider) {
    return new AudioPlayerServiceFinisher_Factory(statePublisherProvider);
  }

  public static AudioPlayerServiceFinisher newInstance(
      AudioPlayerServiceStatePublisher statePublisher) {
    return new AudioPlayerServiceFinisher(statePublisher);
  }
}
