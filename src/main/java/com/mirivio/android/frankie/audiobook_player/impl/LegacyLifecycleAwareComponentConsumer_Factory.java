/*
 * Dagger factory for LegacyLifecycleAwareComponentConsumer. get() resolves the providers on every call and hands their values to
 * newInstance, which holds the one constructor call; nothing is cached.
 */
package com.mirivio.android.frankie.audiobook_player.impl;

import com.mirivio.android.frankie.audiobook_player.consumer.AudiobookPlayerEventStreamConsumer;
import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds LegacyLifecycleAwareComponentConsumer from the audiobook player entry point and an array
 * of event stream consumers. Both come from providers that are asked only when get() runs.
 */
public final class LegacyLifecycleAwareComponentConsumer_Factory implements Factory<LegacyLifecycleAwareComponentConsumer> {
  private final Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider;

  /**
   * Supplies the consumers as one array value rather than as one provider per consumer, so this
   * factory does not depend on how many consumers the graph binds.
   */
  private final Provider<AudiobookPlayerEventStreamConsumer[]> audiobookPlayerEventStreamConsumersProvider;

  public LegacyLifecycleAwareComponentConsumer_Factory(Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider, Provider<AudiobookPlayerEventStreamConsumer[]> audiobookPlayerEventStreamConsumersProvider) {
    this.audiobookPlayerEntryPointProvider = audiobookPlayerEntryPointProvider;
    this.audiobookPlayerEventStreamConsumersProvider = audiobookPlayerEventStreamConsumersProvider;
  }

  @Override
  public LegacyLifecycleAwareComponentConsumer get() {
    // The entry point is requested before the consumer array; the array reference the provider
    // returns is handed on as it is, with no length or null check here.
    return newInstance(audiobookPlayerEntryPointProvider.get(), audiobookPlayerEventStreamConsumersProvider.get());
  }

  public static LegacyLifecycleAwareComponentConsumer_Factory create(Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider, Provider<AudiobookPlayerEventStreamConsumer[]> audiobookPlayerEventStreamConsumersProvider) {
    return new LegacyLifecycleAwareComponentConsumer_Factory(audiobookPlayerEntryPointProvider, audiobookPlayerEventStreamConsumersProvider);
  }

  /**
   * Passes the entry point and the array straight to the constructor. Callers that already hold
   * them can skip the providers.
   */
  public static LegacyLifecycleAwareComponentConsumer newInstance(AudiobookPlayerEntryPoint audiobookPlayerEntryPoint, AudiobookPlayerEventStreamConsumer[] audiobookPlayerEventStreamConsumers) {
    return new LegacyLifecycleAwareComponentConsumer(audiobookPlayerEntryPoint, audiobookPlayerEventStreamConsumers);
  }
}
