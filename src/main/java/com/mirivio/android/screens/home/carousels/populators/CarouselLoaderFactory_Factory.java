/*
 * Builds CarouselLoaderFactory objects for Dagger. It holds one javax.inject Provider for each of
 * the five constructor dependencies and resolves them only when get() runs. create wraps the
 * providers in a factory. get pulls one value from each provider in constructor order and hands
 * them to newInstance, which calls the CarouselLoaderFactory constructor directly. Whether the
 * dependencies are new or shared objects depends on how each provider was bound, not on this
 * class.
 */
package com.mirivio.android.screens.home.carousels.populators;

import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarouselLoaderFactory_Factory implements Factory<CarouselLoaderFactory> {
  /**
   * Providers are kept unresolved, so no dependency object is created before get() is called.
   */
  private final Provider<RelatedReadingProvider> relatedReadingProvider;

  private final Provider<RecommendationProvider> recommendationProvider;

  private final Provider<RecentlyPurchasedProvider> recentlyPurchasedProvider;

  private final Provider<CategoriesProvider> categoriesProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  public CarouselLoaderFactory_Factory(
      Provider<RelatedReadingProvider> relatedReadingProvider,
      Provider<RecommendationProvider> recommendationProvider,
      Provider<RecentlyPurchasedProvider> recentlyPurchasedProvider,
      Provider<CategoriesProvider> categoriesProvider,
      Provider<SaxLiveContentProvider> contentProvider) {
    this.relatedReadingProvider = relatedReadingProvider;
    this.recommendationProvider = recommendationProvider;
    this.recentlyPurchasedProvider = recentlyPurchasedProvider;
    this.categoriesProvider = categoriesProvider;
    this.contentProvider = contentProvider;
  }

  @Override
  public CarouselLoaderFactory get() {
    // Each call queries all five providers once and returns a new CarouselLoaderFactory, so this
    // factory caches nothing itself.
    return newInstance(relatedReadingProvider.get(), recommendationProvider.get(), recentlyPurchasedProvider.get(), categoriesProvider.get(), contentProvider.get());
  }

  public static CarouselLoaderFactory_Factory create(
      Provider<RelatedReadingProvider> relatedReadingProvider,
      Provider<RecommendationProvider> recommendationProvider,
      Provider<RecentlyPurchasedProvider> recentlyPurchasedProvider,
      Provider<CategoriesProvider> categoriesProvider,
      Provider<SaxLiveContentProvider> contentProvider) {
    // Only stores the providers; nothing is resolved until get().
    return new CarouselLoaderFactory_Factory(relatedReadingProvider, recommendationProvider, recentlyPurchasedProvider, categoriesProvider, contentProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the object without any Provider.
   * Because the five parameter types are distinct, the compiler rejects any mix-up in argument
   * order.
   */
  public static CarouselLoaderFactory newInstance(RelatedReadingProvider relatedReadingProvider,
      RecommendationProvider recommendationProvider,
      RecentlyPurchasedProvider recentlyPurchasedProvider, CategoriesProvider categoriesProvider,
      SaxLiveContentProvider contentProvider) {
    return new CarouselLoaderFactory(relatedReadingProvider, recommendationProvider, recentlyPurchasedProvider, categoriesProvider, contentProvider);
  }
}
