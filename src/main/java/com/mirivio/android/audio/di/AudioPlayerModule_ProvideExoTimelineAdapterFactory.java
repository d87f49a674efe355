/*
 * Exposes AudioPlayerModule.provideExoTimelineAdapter as a Dagger Factory. It stores the module
 * and an ExoPlayer provider. Each get() resolves a player and passes it to the static helper,
 * which runs the module method and null-checks its result.
 */
package com.mirivio.android.audio.di;

import com.google.android.exoplayer2.ExoPlayer;
import com.mirivio.android.audio.player.ExoTimelineAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideExoTimelineAdapterFactory implements Factory<ExoTimelineAdapter> {
  private final AudioPlayerModule module;

  private final Provider<ExoPlayer> exoPlayerProvider;

  public AudioPlayerModule_ProvideExoTimelineAdapterFactory(AudioPlayerModule module,
      Provider<ExoPlayer> exoPlayerProvider) {
    this.module = module;
    this.exoPlayerProvider = exoPlayerProvider;
  }

  @Override
  public ExoTimelineAdapter get() {
    // Nothing is cached, so each call wraps whatever ExoPlayer the provider returns in a new
    // adapter.
    return provideExoTimelineAdapter(module, exoPlayerProvider.get());
  }

  public static AudioPlayerModule_ProvideExoTimelineAdapterFactory create(AudioPlayerModule module,
      Provider<ExoPlayer> exoPlayerProvider) {
    return new AudioPlayerModule_ProvideExoTimelineAdapterFactory(module, exoPlayerProvider);
  }

  public static ExoTimelineAdapter provideExoTimelineAdapter(AudioPlayerModule instance,
      ExoPlayer exoPlayer) {
    // Fails fast with a NullPointerException if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideExoTimelineAdapter(exoPlayer));
  }
}
