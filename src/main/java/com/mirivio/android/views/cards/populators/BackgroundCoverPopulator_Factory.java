/*
 * Dagger factory that fetches an ImageHelper from its provider and builds a new
 * BackgroundCoverPopulator with it on each get call.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.util.ImageHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundCoverPopulator_Factory implements Factory<BackgroundCoverPopulator> {
  private final Provider<ImageHelper> imageHelperProvider;

  public BackgroundCoverPopulator_Factory(Provider<ImageHelper> imageHelperProvider) {
    this.imageHelperProvider = imageHelperProvider;
  }

  @Override
  public BackgroundCoverPopulator get() {
    // Resolves the helper per call, so each populator gets whatever instance the provider's scope
    // supplies.
    return newInstance(imageHelperProvider.get());
  }

  public static BackgroundCoverPopulator_Factory create(
      Provider<ImageHelper> imageHelperProvider) {
    return new BackgroundCoverPopulator_Factory(imageHelperProvider);
  }

  /**
   * Lets callers build the populator directly from an ImageHelper.
   */
  public static BackgroundCoverPopulator newInstance(ImageHelper imageHelper) {
    return new BackgroundCoverPopulator(imageHelper);
  }
}
