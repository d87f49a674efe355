/*
 * Dagger factory for SeriesBackgroundCoverPopulator that resolves the ImageConfigFactory from its
 * provider on each get() and builds a new populator around it.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesBackgroundCoverPopulator_Factory implements Factory<SeriesBackgroundCoverPopulator> {
  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  public SeriesBackgroundCoverPopulator_Factory(
      Provider<ImageConfigFactory> imageConfigFactoryProvider) {
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
  }

  @Override
  public SeriesBackgroundCoverPopulator get() {
    // The provider is asked on every call, so whether populators share one ImageConfigFactory
    // depends on how that provider is scoped.
    return newInstance(imageConfigFactoryProvider.get());
  }

  public static SeriesBackgroundCoverPopulator_Factory create(
      Provider<ImageConfigFactory> imageConfigFactoryProvider) {
    return new SeriesBackgroundCoverPopulator_Factory(imageConfigFactoryProvider);
  }

  public static SeriesBackgroundCoverPopulator newInstance(ImageConfigFactory imageConfigFactory) {
    return new SeriesBackgroundCoverPopulator(imageConfigFactory);
  }
}
