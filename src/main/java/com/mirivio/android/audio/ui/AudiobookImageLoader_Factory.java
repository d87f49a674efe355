/*
 * Dagger factory for AudiobookImageLoader, built from providers of the content loader, the image
 * provider and the image config factory. get() resolves all three on each call and passes them to
 * newInstance, which constructs a new loader. Each loader builds its own cached pipeline in its
 * constructor, so separate instances do not share a fetched image.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookImageLoader_Factory implements Factory<AudiobookImageLoader> {
  private final Provider<AudiobookContentLoader> contentLoaderProvider;
  private final Provider<ImageProvider> imageProvider;
  private final Provider<ImageConfigFactory> configFactoryProvider;

  public AudiobookImageLoader_Factory(
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<ImageProvider> imageProvider,
      Provider<ImageConfigFactory> configFactoryProvider) {
    this.contentLoaderProvider = contentLoaderProvider;
    this.imageProvider = imageProvider;
    this.configFactoryProvider = configFactoryProvider;
  }

  @Override
  public AudiobookImageLoader get() {
    // The image only arrives once start has been called on the injected AudiobookContentLoader,
    // because the image chain waits on that loader's content.
    return newInstance(
        contentLoaderProvider.get(), imageProvider.get(), configFactoryProvider.get());
  }

  public static AudiobookImageLoader_Factory create(
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<ImageProvider> imageProvider,
      Provider<ImageConfigFactory> configFactoryProvider) {
    return new AudiobookImageLoader_Factory(
        contentLoaderProvider, imageProvider, configFactoryProvider);
  }

  public static AudiobookImageLoader newInstance(
      AudiobookContentLoader contentLoader,
      ImageProvider imageProvider,
      ImageConfigFactory configFactory) {
    return new AudiobookImageLoader(contentLoader, imageProvider, configFactory);
  }
}
