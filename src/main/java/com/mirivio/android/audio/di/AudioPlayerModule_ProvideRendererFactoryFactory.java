/*
 * Presents AudioPlayerModule.provideRendererFactory as a Dagger Factory. It holds the module and a
 * Context provider. Each get() resolves a context and lets the module build a RenderersFactory
 * around a new audio renderer.
 */
package com.mirivio.android.audio.di;

import android.content.Context;

import com.google.android.exoplayer2.RenderersFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideRendererFactoryFactory implements Factory<RenderersFactory> {
  private final AudioPlayerModule module;

  private final Provider<Context> contextProvider;

  public AudioPlayerModule_ProvideRendererFactoryFactory(AudioPlayerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RenderersFactory get() {
    // Every call reaches the module again, so each RenderersFactory returned owns its own renderer
    // instance.
    return provideRendererFactory(module, contextProvider.get());
  }

  public static AudioPlayerModule_ProvideRendererFactoryFactory create(AudioPlayerModule module,
      Provider<Context> contextProvider) {
    return new AudioPlayerModule_ProvideRendererFactoryFactory(module, contextProvider);
  }

  public static RenderersFactory provideRendererFactory(AudioPlayerModule instance,
      Context context) {
    // The module's result is null-checked; a null would raise a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRendererFactory(context));
  }
}
