/*
 * Lets Dagger obtain an ExoPlayer from AudioPlayerModule. It keeps the module plus providers for
 * the Context, LoadControl, RenderersFactory and TrackSelector. get() resolves all four and hands
 * them to the static provideExoplayer, which invokes the module's builder method and guards
 * against a null return. The values are passed in the same order as the module method's
 * parameters.
 */
package com.mirivio.android.audio.di;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideExoplayerFactory implements Factory<ExoPlayer> {
  private final AudioPlayerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LoadControl> loadControlProvider;

  private final Provider<RenderersFactory> renderersFactoryProvider;

  private final Provider<TrackSelector> trackSelectorProvider;

  public AudioPlayerModule_ProvideExoplayerFactory(AudioPlayerModule module,
      Provider<Context> contextProvider, Provider<LoadControl> loadControlProvider,
      Provider<RenderersFactory> renderersFactoryProvider,
      Provider<TrackSelector> trackSelectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loadControlProvider = loadControlProvider;
    this.renderersFactoryProvider = renderersFactoryProvider;
    this.trackSelectorProvider = trackSelectorProvider;
  }

  @Override
  public ExoPlayer get() {
    // Nothing is cached here, so each call yields a separate ExoPlayer built from whatever the
    // four providers return at that moment.
    return provideExoplayer(module, contextProvider.get(), loadControlProvider.get(),
        renderersFactoryProvider.get(), trackSelectorProvider.get());
  }

  public static AudioPlayerModule_ProvideExoplayerFactory create(AudioPlayerModule module,
      Provider<Context> contextProvider, Provider<LoadControl> loadControlProvider,
      Provider<RenderersFactory> renderersFactoryProvider,
      Provider<TrackSelector> trackSelectorProvider) {
    return new AudioPlayerModule_ProvideExoplayerFactory(module, contextProvider,
        loadControlProvider, renderersFactoryProvider, trackSelectorProvider);
  }

  /**
   * Static form shared with get(); callers holding all four dependencies can build a player
   * without any providers.
   */
  public static ExoPlayer provideExoplayer(AudioPlayerModule instance, Context context,
      LoadControl loadControl, RenderersFactory renderersFactory, TrackSelector trackSelector) {
    // A null from the module method surfaces as a NullPointerException here, at provision time,
    // rather than later in the player's users.
    return Preconditions.checkNotNullFromProvides(instance.provideExoplayer(context, loadControl, renderersFactory, trackSelector));
  }
}
