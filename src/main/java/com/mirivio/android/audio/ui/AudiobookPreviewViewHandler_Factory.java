/*
 * Dagger factory that builds an AudiobookPreviewViewHandler from a preview flag and the playback
 * handler. get unboxes the Boolean from its Provider into the boolean parameter of newInstance. A
 * null from isPreviewProvider therefore throws NullPointerException before the handler is built.
 * create builds the factory, and newInstance builds the handler directly from plain values.
 */
package com.mirivio.android.audio.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPreviewViewHandler_Factory implements Factory<AudiobookPreviewViewHandler> {
  private final Provider<Boolean> isPreviewProvider;

  private final Provider<AudiobookPlaybackHandler> audioBookPlaybackHandlerProvider;

  public AudiobookPreviewViewHandler_Factory(
      Provider<Boolean> isPreviewProvider,
      Provider<AudiobookPlaybackHandler> audioBookPlaybackHandlerProvider) {
    this.isPreviewProvider = isPreviewProvider;
    this.audioBookPlaybackHandlerProvider = audioBookPlaybackHandlerProvider;
  }

  @Override
  public AudiobookPreviewViewHandler get() {
    return newInstance(
        isPreviewProvider.get(), audioBookPlaybackHandlerProvider.get());
  }

  public static AudiobookPreviewViewHandler_Factory create(
      Provider<Boolean> isPreviewProvider,
      Provider<AudiobookPlaybackHandler> audioBookPlaybackHandlerProvider) {
    return new AudiobookPreviewViewHandler_Factory(
        isPreviewProvider, audioBookPlaybackHandlerProvider);
  }

  public static AudiobookPreviewViewHandler newInstance(
      boolean isPreview, AudiobookPlaybackHandler audioBookPlaybackHandler) {
    return new AudiobookPreviewViewHandler(isPreview, audioBookPlaybackHandler);
  }
}
