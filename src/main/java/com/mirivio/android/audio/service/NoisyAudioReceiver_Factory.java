/*
 * Builds NoisyAudioReceiver instances for Dagger from three providers. get pulls a fresh value
 * from each provider on every call and hands them to newInstance, which calls the constructor.
 * create wraps the providers into a factory, and newInstance lets callers build a receiver from
 * values they already hold.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoisyAudioReceiver_Factory implements Factory<NoisyAudioReceiver> {
  private final Provider<AudioPlayerService> audioPlayerServiceProvider;

  private final Provider<AudioServicePlaybackController> audioPlayerProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public NoisyAudioReceiver_Factory(Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<AudioServicePlaybackController> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    this.audioPlayerServiceProvider = audioPlayerServiceProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NoisyAudioReceiver get() {
    // The providers are read in the constructor's parameter order: service, then playback
    // controller, then analytics.
    return newInstance(audioPlayerServiceProvider.get(), audioPlayerProvider.get(), analyticsProvider.get());
  }

  public static NoisyAudioReceiver_Factory create(Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<AudioServicePlaybackController> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    return new NoisyAudioReceiver_Factory(audioPlayerServiceProvider, audioPlayerProvider, analyticsProvider);
  }

  public static NoisyAudioReceiver newInstance(AudioPlayerService audioPlayerService,
      AudioServicePlaybackController audioPlayer, AudiobookServiceAnalytics analytics) {
    return new NoisyAudioReceiver(audioPlayerService, audioPlayer, analytics);
  }
}
