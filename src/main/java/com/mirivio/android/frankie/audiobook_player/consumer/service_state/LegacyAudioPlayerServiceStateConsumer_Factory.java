/*
 * Dagger factory for LegacyAudioPlayerServiceStateConsumer. get() resolves the providers on every call and hands their values to
 * newInstance, which holds the one constructor call; nothing is cached.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.service_state;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds a Provider rather than a publisher, so the publisher is requested only inside get() and
 * not when the factory is built or created.
 */
public final class LegacyAudioPlayerServiceStateConsumer_Factory implements Factory<LegacyAudioPlayerServiceStateConsumer> {
  private final Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

  public LegacyAudioPlayerServiceStateConsumer_Factory(Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider) {
    this.audioPlayerServiceStatePublisherProvider = audioPlayerServiceStatePublisherProvider;
  }

  @Override
  public LegacyAudioPlayerServiceStateConsumer get() {
    return newInstance(audioPlayerServiceStatePublisherProvider.get());
  }

  /**
   * Same as calling the constructor; it gives generated code one static entry point for building
   * the factory.
   */
  public static LegacyAudioPlayerServiceStateConsumer_Factory create(Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider) {
    return new LegacyAudioPlayerServiceStateConsumer_Factory(audioPlayerServiceStatePublisherProvider);
  }

  /**
   * Static so that code already holding a publisher can build the consumer without a Provider.
   * get() routes through it, so both paths construct the consumer the same way.
   */
  public static LegacyAudioPlayerServiceStateConsumer newInstance(AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher) {
    return new LegacyAudioPlayerServiceStateConsumer(audioPlayerServiceStatePublisher);
  }
}
