/*
 * Wraps AudioPlayerModule.provideLoadControl as a Dagger Factory. It needs only the module
 * instance, and every get() asks that module for a new LoadControl.
 */
package com.mirivio.android.audio.di;

import com.google.android.exoplayer2.LoadControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioPlayerModule_ProvideLoadControlFactory implements Factory<LoadControl> {
  private final AudioPlayerModule module;

  public AudioPlayerModule_ProvideLoadControlFactory(AudioPlayerModule module) {
    this.module = module;
  }

  @Override
  public LoadControl get() {
    return provideLoadControl(module);
  }

  public static AudioPlayerModule_ProvideLoadControlFactory create(AudioPlayerModule module) {
    return new AudioPlayerModule_ProvideLoadControlFactory(module);
  }

  public static LoadControl provideLoadControl(AudioPlayerModule instance) {
    // A null result from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLoadControl());
  }
}
