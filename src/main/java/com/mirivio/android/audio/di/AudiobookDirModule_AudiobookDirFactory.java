/*
 * Turns AudiobookDirModule.audiobookDir into a Dagger Factory. It keeps the configured module and
 * an AudiobookDirs provider. Each get() resolves the dirs and lets the module pick the preview or
 * regular directory, rejecting a null result.
 */
package com.mirivio.android.audio.di;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.files.AudiobookDirs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudiobookDirModule_AudiobookDirFactory implements Factory<AudiobookDir> {
  private final AudiobookDirModule module;

  private final Provider<AudiobookDirs> dirsProvider;

  public AudiobookDirModule_AudiobookDirFactory(AudiobookDirModule module,
      Provider<AudiobookDirs> dirsProvider) {
    this.module = module;
    this.dirsProvider = dirsProvider;
  }

  @Override
  public AudiobookDir get() {
    // The module's stored content id and preview flag drive the choice, so every call for one
    // module instance resolves the same way.
    return audiobookDir(module, dirsProvider.get());
  }

  public static AudiobookDirModule_AudiobookDirFactory create(AudiobookDirModule module,
      Provider<AudiobookDirs> dirsProvider) {
    return new AudiobookDirModule_AudiobookDirFactory(module, dirsProvider);
  }

  public static AudiobookDir audiobookDir(AudiobookDirModule instance, AudiobookDirs dirs) {
    // A null AudiobookDir from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.audiobookDir(dirs));
  }
}
