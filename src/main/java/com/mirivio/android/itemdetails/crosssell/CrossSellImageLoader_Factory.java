/*
 * Dagger factory for CrossSellImageLoader. get pulls the view, image config factory and image
 * provider from their providers and passes them to newInstance, which calls the constructor.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossSellImageLoader_Factory implements Factory<CrossSellImageLoader> {
  /**
   * Kept as providers so the arguments are fetched at each get, not when the factory is made.
   */
  private final Provider<CrossSellView> viewProvider;
  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;
  private final Provider<ImageProvider> imageProviderProvider;

  public CrossSellImageLoader_Factory(Provider<CrossSellView> viewProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<ImageProvider> imageProviderProvider) {
    this.viewProvider = viewProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.imageProviderProvider = imageProviderProvider;
  }

  @Override
  public CrossSellImageLoader get() {
    // A new loader each call, with its own pending request.
    return newInstance(viewProvider.get(), imageConfigFactoryProvider.get(), imageProviderProvider.get());
  }

  /**
   * Builds the factory only; the providers are called later by get.
   */
  public static CrossSellImageLoader_Factory create(Provider<CrossSellView> viewProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<ImageProvider> imageProviderProvider) {
    return new CrossSellImageLoader_Factory(viewProvider, imageConfigFactoryProvider, imageProviderProvider);
  }

  /**
   * Builds a loader straight from objects the caller already has.
   */
  public static CrossSellImageLoader newInstance(CrossSellView view, ImageConfigFactory imageConfigFactory, ImageProvider imageProvider) {
    return new CrossSellImageLoader(view, imageConfigFactory, imageProvider);
  }
}
