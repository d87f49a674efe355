/*
 * Dagger factory that builds a RatingStarsLevelListProvider from a Context and an ImageHelper.
 * Each get call takes both dependencies from their providers and constructs a new object. create
 * wraps the two providers, and newInstance builds one directly from values already at hand.
 */
package com.mirivio.android.screens;

import android.content.Context;

import com.mirivio.android.util.ImageHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingStarsLevelListProvider_Factory implements Factory<RatingStarsLevelListProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  public RatingStarsLevelListProvider_Factory(Provider<Context> contextProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.contextProvider = contextProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  @Override
  public RatingStarsLevelListProvider get() {
    return newInstance(contextProvider.get(), imageHelperProvider.get());
  }

  public static RatingStarsLevelListProvider_Factory create(
      Provider<Context> contextProvider, Provider<ImageHelper> imageHelperProvider) {
    return new RatingStarsLevelListProvider_Factory(contextProvider, imageHelperProvider);
  }

  public static RatingStarsLevelListProvider newInstance(Context context, ImageHelper imageHelper) {
    return new RatingStarsLevelListProvider(context, imageHelper);
  }
}
