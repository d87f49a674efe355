/*
 * Dagger factory for the dependency-free AudioPlayerServiceStatePublisher: create returns one
 * shared factory from a lazily loaded holder class, while each get() builds a new publisher.
 */
package com.mirivio.android.audio.service;

import dagger.internal.Factory;

public final class AudioPlayerServiceStatePublisher_Factory
    implements Factory<AudioPlayerServiceStatePublisher> {
  @Override
  public AudioPlayerServiceStatePublisher get() {
    return newInstance();
  }

  public static AudioPlayerServiceStatePublisher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioPlayerServiceStatePublisher newInstance() {
    return new AudioPlayerServiceStatePublisher();
  }

  private static final class InstanceHolder {
    private static final AudioPlayerServiceStatePublisher_Factory INSTANCE = new AudioPlayerServiceStatePublisher_Factory();
  }
}
