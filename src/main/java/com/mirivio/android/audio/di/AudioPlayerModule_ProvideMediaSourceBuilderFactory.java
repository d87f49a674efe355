/*
 * Makes AudioPlayerModule.provideMediaSourceBuilder available to Dagger. The factory keeps the
 * module and providers for a LoadControl and a UniqueIdProvider. Each get() resolves both and
 * passes them to the static helper, which invokes the module and null-checks the builder it
 * returns.
 */
package com.mirivio.android.audio.di;

import com.google.android.exoplayer2.LoadControl;
import com.mirivio.android.audio.player.MediaSourceBuilder;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideMediaSourceBuilderFactory implements Factory<MediaSourceBuilder> {
  private final AudioPlayerModule module;

  private final Provider<LoadControl> loadControlProvider;

  private final Provider<UniqueIdProvider> uniqueIdProvider;

  public AudioPlayerModule_ProvideMediaSourceBuilderFactory(AudioPlayerModule module,
      Provider<LoadControl> loadControlProvider, Provider<UniqueIdProvider> uniqueIdProvider) {
    this.module = module;
    this.loadControlProvider = loadControlProvider;
    this.uniqueIdProvider = uniqueIdProvider;
  }

  @Override
  public MediaSourceBuilder get() {
    // Both providers are queried per call. The LoadControl used here is therefore the one its
    // provider returns now, not necessarily the one given to the ExoPlayer.
    return provideMediaSourceBuilder(module, loadControlProvider.get(), uniqueIdProvider.get());
  }

  public static AudioPlayerModule_ProvideMediaSourceBuilderFactory create(
      AudioPlayerModule module, Provider<LoadControl> loadControlProvider,
      Provider<UniqueIdProvider> uniqueIdProvider) {
    return new AudioPlayerModule_ProvideMediaSourceBuilderFactory(module, loadControlProvider, uniqueIdProvider);
  }

  public static MediaSourceBuilder provideMediaSourceBuilder(AudioPlayerModule instance,
      LoadControl loadControl, UniqueIdProvider uniqueIdProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaSourceBuilder(loadControl, uniqueIdProvider));
  }
}
