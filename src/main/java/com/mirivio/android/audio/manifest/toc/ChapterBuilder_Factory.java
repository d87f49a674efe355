/*
 * Supplies ChapterBuilder instances to Dagger: get() asks the stored provider for an
 * AudiobookManifestProvider and hands it through newInstance to the builder's package-private
 * constructor.
 */
package com.mirivio.android.audio.manifest.toc;

import com.mirivio.android.audio.manifest.AudiobookManifestProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChapterBuilder_Factory implements Factory<ChapterBuilder> {
  private final Provider<AudiobookManifestProvider> audiobookManifestProvider;

  public ChapterBuilder_Factory(Provider<AudiobookManifestProvider> audiobookManifestProvider) {
    this.audiobookManifestProvider = audiobookManifestProvider;
  }

  @Override
  public ChapterBuilder get() {
    // Each call yields a fresh builder, so the per-book state that ChapterBuilder keeps in fields
    // between steps of buildChapters is not shared between instances.
    return newInstance(
        audiobookManifestProvider.get());
  }

  public static ChapterBuilder_Factory create(
      Provider<AudiobookManifestProvider> audiobookManifestProvider) {
    return new ChapterBuilder_Factory(audiobookManifestProvider);
  }

  public static ChapterBuilder newInstance(AudiobookManifestProvider audiobookManifestProvider) {
    return new ChapterBuilder(audiobookManifestProvider);
  }
}
