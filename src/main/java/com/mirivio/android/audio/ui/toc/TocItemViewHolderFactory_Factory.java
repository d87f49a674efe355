/*
 * Supplies TocItemViewHolderFactory instances by passing along the providers of ReaderDateUtil and
 * AudiobookPlaybackHandler themselves rather than instances drawn from them. Resolving those
 * dependencies, and how often, is therefore left to TocItemViewHolderFactory. create wraps the
 * providers, and newInstance builds the factory from providers passed in directly.
 */
package com.mirivio.android.audio.ui.toc;

import com.mirivio.android.audio.ui.AudiobookPlaybackHandler;
import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TocItemViewHolderFactory_Factory implements Factory<TocItemViewHolderFactory> {
  private final Provider<ReaderDateUtil> dateUtilProvider;

  private final Provider<AudiobookPlaybackHandler> playbackHandlerProvider;

  public TocItemViewHolderFactory_Factory(Provider<ReaderDateUtil> dateUtilProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider) {
    this.dateUtilProvider = dateUtilProvider;
    this.playbackHandlerProvider = playbackHandlerProvider;
  }

  @Override
  public TocItemViewHolderFactory get() {
    // Neither provider is resolved here; both are passed through as they are.
    return newInstance(dateUtilProvider, playbackHandlerProvider);
  }

  public static TocItemViewHolderFactory_Factory create(
      Provider<ReaderDateUtil> dateUtilProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider) {
    return new TocItemViewHolderFactory_Factory(dateUtilProvider, playbackHandlerProvider);
  }

  public static TocItemViewHolderFactory newInstance(Provider<ReaderDateUtil> dateUtilProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider) {
    return new TocItemViewHolderFactory(dateUtilProvider, playbackHandlerProvider);
  }
}
