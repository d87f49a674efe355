/*
 * Dagger factory that builds an AudioPlayerPlaybackDataPublisher from three raw Providers. get
 * resolves each provider and casts it to the constructor parameter type. create only wraps the
 * providers, and newInstance calls the constructor directly for callers that already hold the
 * dependencies.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioPlayerPlaybackDataPublisher_Factory implements Factory {
  private final Provider chapterPublisherProvider;

  private final Provider audioPlayerProvider;

  private final Provider storedPlaybackSpeedProvider;

  public AudioPlayerPlaybackDataPublisher_Factory(Provider chapterPublisherProvider,
      Provider audioPlayerProvider, Provider storedPlaybackSpeedProvider) {
    this.chapterPublisherProvider = chapterPublisherProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.storedPlaybackSpeedProvider = storedPlaybackSpeedProvider;
  }

  @Override
  public AudioPlayerPlaybackDataPublisher get() {
    // Every get builds a new publisher. Whether its dependencies are shared depends on how the
    // providers are scoped. A provider wired to the wrong type fails here with ClassCastException.
    return newInstance((AudiobookPlayerChapterPublisher) chapterPublisherProvider.get(),
        (AudioPlayer) audioPlayerProvider.get(),
        (StoredPlaybackSpeed) storedPlaybackSpeedProvider.get());
  }

  public static AudioPlayerPlaybackDataPublisher_Factory create(Provider chapterPublisherProvider,
      Provider audioPlayerProvider, Provider storedPlaybackSpeedProvider) {
    return new AudioPlayerPlaybackDataPublisher_Factory(chapterPublisherProvider, audioPlayerProvider, storedPlaybackSpeedProvider);
  }

  /**
   * Skips the providers entirely and passes the given instances straight to the package-private
   * constructor.
   */
  public static AudioPlayerPlaybackDataPublisher newInstance(
      AudiobookPlayerChapterPublisher chapterPublisher, AudioPlayer audioPlayer,
      StoredPlaybackSpeed storedPlaybackSpeed) {
    return new AudioPlayerPlaybackDataPublisher(chapterPublisher, audioPlayer, storedPlaybackSpeed);
  }
}
