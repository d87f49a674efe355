/*
 * Dagger factory for AudiobookDemoHandler, combining a demo flag with a playback handler and the
 * toolbar speed item. get() resolves each provider at call time and passes the results to
 * newInstance, which constructs a new handler on each call.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookDemoHandler_Factory implements Factory<AudiobookDemoHandler> {
  private final Provider<Boolean> isDemoProvider;
  private final Provider<AudiobookPlaybackHandler> playbackHandlerProvider;
  private final Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider;

  public AudiobookDemoHandler_Factory(
      Provider<Boolean> isDemoProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider,
      Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider) {
    this.isDemoProvider = isDemoProvider;
    this.playbackHandlerProvider = playbackHandlerProvider;
    this.toolbarSpeedItemProvider = toolbarSpeedItemProvider;
  }

  @Override
  public AudiobookDemoHandler get() {
    // isDemoProvider yields a boxed Boolean that is unboxed into newInstance's boolean parameter.
    // A null from that provider therefore throws NullPointerException here.
    return newInstance(
        isDemoProvider.get(), playbackHandlerProvider.get(), toolbarSpeedItemProvider.get());
  }

  public static AudiobookDemoHandler_Factory create(
      Provider<Boolean> isDemoProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider,
      Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider) {
    return new AudiobookDemoHandler_Factory(
        isDemoProvider, playbackHandlerProvider, toolbarSpeedItemProvider);
  }

  /**
   * Static entry point that takes resolved values rather than providers, with the demo flag first.
   */
  public static AudiobookDemoHandler newInstance(
      boolean isDemo,
      AudiobookPlaybackHandler playbackHandler,
      AudiobookPlayerToolbarSpeedItem toolbarSpeedItem) {
    return new AudiobookDemoHandler(isDemo, playbackHandler, toolbarSpeedItem);
  }
}
