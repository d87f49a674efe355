/*
 * Adapts AudioPlayerModule.audioPlayer to Dagger's Factory interface. The factory holds the module
 * instance plus providers for the ExoPlayer, the timeline adapter and the MediaSourceBuilder.
 * get() resolves those three dependencies and delegates to the static audioPlayer, which calls the
 * module method and rejects a null result.
 */
package com.mirivio.android.audio.di;

import com.google.android.exoplayer2.ExoPlayer;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.ExoTimelineAdapter;
import com.mirivio.android.audio.player.MediaSourceBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_AudioPlayerFactory implements Factory<AudioPlayer> {
  /**
   * Module instance whose audioPlayer method performs the actual construction.
   */
  private final AudioPlayerModule module;

  private final Provider<ExoPlayer> exoPlayerProvider;

  private final Provider<ExoTimelineAdapter> timelineAdapterProvider;

  private final Provider<MediaSourceBuilder> mediaSourceBuilderProvider;

  public AudioPlayerModule_AudioPlayerFactory(AudioPlayerModule module,
      Provider<ExoPlayer> exoPlayerProvider,
      Provider<ExoTimelineAdapter> timelineAdapterProvider,
      Provider<MediaSourceBuilder> mediaSourceBuilderProvider) {
    this.module = module;
    this.exoPlayerProvider = exoPlayerProvider;
    this.timelineAdapterProvider = timelineAdapterProvider;
    this.mediaSourceBuilderProvider = mediaSourceBuilderProvider;
  }

  @Override
  public AudioPlayer get() {
    // Each call resolves all three providers again. Whether the player handed over here and the
    // one inside the adapter are the same object therefore depends on how those providers are
    // scoped.
    return audioPlayer(module, exoPlayerProvider.get(), timelineAdapterProvider.get(),
        mediaSourceBuilderProvider.get());
  }

  public static AudioPlayerModule_AudioPlayerFactory create(AudioPlayerModule module,
      Provider<ExoPlayer> exoPlayerProvider,
      Provider<ExoTimelineAdapter> timelineAdapterProvider,
      Provider<MediaSourceBuilder> mediaSourceBuilderProvider) {
    return new AudioPlayerModule_AudioPlayerFactory(module, exoPlayerProvider,
        timelineAdapterProvider, mediaSourceBuilderProvider);
  }

  public static AudioPlayer audioPlayer(AudioPlayerModule instance, ExoPlayer exoPlayer,
      ExoTimelineAdapter exoTimelineAdapter, MediaSourceBuilder mediaSourceBuilder) {
    // checkNotNullFromProvides throws a NullPointerException when the @Provides method returns
    // null, so a null AudioPlayer never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.audioPlayer(exoPlayer, exoTimelineAdapter, mediaSourceBuilder));
  }
}
