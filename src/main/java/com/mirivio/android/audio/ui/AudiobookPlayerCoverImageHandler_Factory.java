/*
 * Dagger factory for AudiobookPlayerCoverImageHandler. It stores one provider per constructor
 * dependency: the player view, the image loader, the image helper and the content loader. get
 * pulls a value from each, in constructor order, and hands them to newInstance. create is the
 * static way to build the factory from the four providers.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ImageHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerCoverImageHandler_Factory implements Factory<AudiobookPlayerCoverImageHandler> {
  private final Provider<AudiobookPlayerView> viewProvider;

  private final Provider<AudiobookImageLoader> imageLoaderProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  public AudiobookPlayerCoverImageHandler_Factory(Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookImageLoader> imageLoaderProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider) {
    this.viewProvider = viewProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.contentLoaderProvider = contentLoaderProvider;
  }

  @Override
  public AudiobookPlayerCoverImageHandler get() {
    // Argument order must match the constructor: view, image loader, image helper, content loader.
    // Swapping the two loader-type providers would compile only if their types matched, so keep
    // this order in step with the constructor.
    return newInstance(viewProvider.get(), imageLoaderProvider.get(), imageHelperProvider.get(), contentLoaderProvider.get());
  }

  public static AudiobookPlayerCoverImageHandler_Factory create(
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookImageLoader> imageLoaderProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider) {
    return new AudiobookPlayerCoverImageHandler_Factory(viewProvider, imageLoaderProvider, imageHelperProvider, contentLoaderProvider);
  }

  /**
   * Builds the handler straight from existing instances, bypassing the providers, for callers that
   * already hold them.
   */
  public static AudiobookPlayerCoverImageHandler newInstance(AudiobookPlayerView view,
      AudiobookImageLoader imageLoader,
      ImageHelper imageHelper,
      AudiobookContentLoader contentLoader) {
    return new AudiobookPlayerCoverImageHandler(view, imageLoader, imageHelper, contentLoader);
  }
}
