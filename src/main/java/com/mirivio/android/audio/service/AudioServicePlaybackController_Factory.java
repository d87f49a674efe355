/*
 * Dagger factory for AudioServicePlaybackController. It keeps one provider per constructor
 * dependency, and each get() reads all four and passes the values to newInstance. newInstance
 * calls the package-private constructor, so every get() builds a new controller. create is the
 * static entry point for wiring the providers.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.focus.AudioFocusController;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioServicePlaybackController_Factory
    implements Factory<AudioServicePlaybackController> {
  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<AudioFocusController> audioFocusControllerProvider;

  private final Provider<AudioPlayerServiceStatePublisher> statePublisherProvider;

  private final Provider<StoredPlaybackSpeed> playbackSpeedProvider;

  public AudioServicePlaybackController_Factory(Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFocusController> audioFocusControllerProvider,
      Provider<AudioPlayerServiceStatePublisher> statePublisherProvider,
      Provider<StoredPlaybackSpeed> playbackSpeedProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
    this.audioFocusControllerProvider = audioFocusControllerProvider;
    this.statePublisherProvider = statePublisherProvider;
    this.playbackSpeedProvider = playbackSpeedProvider;
  }

  @Override
  public AudioServicePlaybackController get() {
    // Providers are read in constructor order: player, focus controller, state publisher, playback
    // speed; all four types differ, so swapped arguments would not compile.
    return newInstance(audioPlayerProvider.get(), audioFocusControllerProvider.get(), statePublisherProvider.get(), playbackSpeedProvider.get());
  }

  public static AudioServicePlaybackController_Factory create(
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudioFocusController> audioFocusControllerProvider,
      Provider<AudioPlayerServiceStatePublisher> statePublisherProvider,
      Provider<StoredPlaybackSpeed> playbackSpeedProvider) {
    return new AudioServicePlaybackController_Factory(audioPlayerProvider, audioFocusControllerProvider, statePublisherProvider, playbackSpeedProvider);
  }

  public static AudioServicePlaybackController newInstance(AudioPlayer audioPlayer,
      AudioFocusController audioFocusController, AudioPlayerServiceStatePublisher statePublisher,
      StoredPlaybackSpeed playbackSpeed) {
    return new AudioServicePlaybackController(audioPlayer, audioFocusController, statePublisher, playbackSpeed);
  }
}
