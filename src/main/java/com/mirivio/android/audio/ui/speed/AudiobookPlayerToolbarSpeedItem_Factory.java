/*
 * Builds AudiobookPlayerToolbarSpeedItem instances for Dagger from four providers, one per
 * constructor argument. create only wraps the providers. get resolves each provider at call time
 * and passes the values to newInstance, which calls the package-private constructor.
 */
package com.mirivio.android.audio.ui.speed;

import android.content.Context;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerToolbarSpeedItem_Factory implements Factory<AudiobookPlayerToolbarSpeedItem> {
  private final Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider;

  private final Provider<StoredPlaybackSpeed> playbackSpeedProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  public AudiobookPlayerToolbarSpeedItem_Factory(
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<StoredPlaybackSpeed> playbackSpeedProvider, Provider<Context> contextProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    this.toolbarEmitterProvider = toolbarEmitterProvider;
    this.playbackSpeedProvider = playbackSpeedProvider;
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call asks every provider again and constructs a new item, so no item is shared between
   * calls.
   */
  @Override
  public AudiobookPlayerToolbarSpeedItem get() {
    return newInstance(toolbarEmitterProvider.get(), playbackSpeedProvider.get(), contextProvider.get(), analyticsProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static AudiobookPlayerToolbarSpeedItem_Factory create(
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<StoredPlaybackSpeed> playbackSpeedProvider, Provider<Context> contextProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider) {
    return new AudiobookPlayerToolbarSpeedItem_Factory(toolbarEmitterProvider, playbackSpeedProvider, contextProvider, analyticsProvider);
  }

  /**
   * Static path for callers that already hold the dependencies; it skips the providers entirely.
   */
  public static AudiobookPlayerToolbarSpeedItem newInstance(
      AudiobookPlayerToolbarEmitter toolbarEmitter, StoredPlaybackSpeed playbackSpeed,
      Context context, AudiobookServiceAnalytics analytics) {
    return new AudiobookPlayerToolbarSpeedItem(toolbarEmitter, playbackSpeed, context, analytics);
  }
}
