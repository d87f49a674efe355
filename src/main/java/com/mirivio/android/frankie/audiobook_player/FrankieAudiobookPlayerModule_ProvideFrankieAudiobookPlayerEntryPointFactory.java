/*
 * Supplies the AudiobookPlayerEntryPoint by asking FrankieAudiobookPlayerModule for it, with no
 * other dependencies. get() forwards to the static method, which calls the module each time and
 * throws a NullPointerException if the module returns null.
 */
package com.mirivio.android.frankie.audiobook_player;

import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrankieAudiobookPlayerModule_ProvideFrankieAudiobookPlayerEntryPointFactory implements Factory<AudiobookPlayerEntryPoint> {
  /**
   * The only state. A null module passed to create fails only when get() runs.
   */
  private final FrankieAudiobookPlayerModule module;

  public FrankieAudiobookPlayerModule_ProvideFrankieAudiobookPlayerEntryPointFactory(
      FrankieAudiobookPlayerModule module) {
    this.module = module;
  }

  @Override
  public AudiobookPlayerEntryPoint get() {
    return provideFrankieAudiobookPlayerEntryPoint(module);
  }

  public static FrankieAudiobookPlayerModule_ProvideFrankieAudiobookPlayerEntryPointFactory create(
      FrankieAudiobookPlayerModule module) {
    return new FrankieAudiobookPlayerModule_ProvideFrankieAudiobookPlayerEntryPointFactory(module);
  }

  public static AudiobookPlayerEntryPoint provideFrankieAudiobookPlayerEntryPoint(
      FrankieAudiobookPlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFrankieAudiobookPlayerEntryPoint());
  }
}
