/*
 * Adapts AudioPlayerModule.provideTracSelector for Dagger. The factory stores the module and a
 * Context provider, and get() resolves the context before asking the module for a new track
 * selector.
 */
package com.mirivio.android.audio.di;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideTracSelectorFactory implements Factory<TrackSelector> {
  private final AudioPlayerModule module;

  private final Provider<Context> contextProvider;

  public AudioPlayerModule_ProvideTracSelectorFactory(AudioPlayerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackSelector get() {
    // No caching: separate calls return separate DefaultTrackSelector instances.
    return provideTracSelector(module, contextProvider.get());
  }

  public static AudioPlayerModule_ProvideTracSelectorFactory create(AudioPlayerModule module,
      Provider<Context> contextProvider) {
    return new AudioPlayerModule_ProvideTracSelectorFactory(module, contextProvider);
  }

  public static TrackSelector provideTracSelector(AudioPlayerModule instance, Context context) {
    // Throws a NullPointerException if the module method returns null, instead of injecting it.
    return Preconditions.checkNotNullFromProvides(instance.provideTracSelector(context));
  }
}
