/*
 * Dagger factory for AudiobookPlayerFilesLoader. It holds providers for the manifest provider, the
 * content loader and the audiobook directory. get pulls one of each and passes them to
 * newInstance. create wraps the three providers into a factory.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerFilesLoader_Factory implements Factory<AudiobookPlayerFilesLoader> {
  /**
   * Despite its name, this field holds the Provider of AudiobookManifestProvider, not the manifest
   * provider itself.
   */
  private final Provider<AudiobookManifestProvider> audiobookManifestProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<AudiobookDir> audiobookDirProvider;

  public AudiobookPlayerFilesLoader_Factory(
      Provider<AudiobookManifestProvider> audiobookManifestProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookDir> audiobookDirProvider) {
    this.audiobookManifestProvider = audiobookManifestProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.audiobookDirProvider = audiobookDirProvider;
  }

  @Override
  public AudiobookPlayerFilesLoader get() {
    // Every call builds a new loader with its own cached Single, so the cache is shared only among
    // users of the same instance.
    return newInstance(audiobookManifestProvider.get(), contentLoaderProvider.get(), audiobookDirProvider.get());
  }

  public static AudiobookPlayerFilesLoader_Factory create(
      Provider<AudiobookManifestProvider> audiobookManifestProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudiobookDir> audiobookDirProvider) {
    return new AudiobookPlayerFilesLoader_Factory(audiobookManifestProvider, contentLoaderProvider, audiobookDirProvider);
  }

  /**
   * Builds the loader directly from existing instances. Its cached file lookup is set up in the
   * constructor.
   */
  public static AudiobookPlayerFilesLoader newInstance(
      AudiobookManifestProvider audiobookManifestProvider, AudiobookContentLoader contentLoader,
      AudiobookDir audiobookDir) {
    return new AudiobookPlayerFilesLoader(audiobookManifestProvider, contentLoader, audiobookDir);
  }
}
