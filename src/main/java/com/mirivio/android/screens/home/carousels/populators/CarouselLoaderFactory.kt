/*
 * Holds the five providers that carousel loaders need and passes them into the matching
 * CarouselLoader creation function, so callers supply only per-carousel arguments. Each method is
 * a single delegating call that returns what CarouselLoader produces. The one
 * recommendationProvider feeds four different loader kinds. Apart from the constructor references,
 * the factory keeps no state, so the order of calls does not matter.
 */
package com.mirivio.android.screens.home.carousels.populators

import com.mirivio.android.content.ContentType
import com.mirivio.android.providers.RecommendationProvider
import com.mirivio.android.providers.RelatedReadingProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.storecategories.CategoriesProvider
import com.mirivio.android.providers.storecategories.Category
import com.mirivio.android.screens.home.carousels.CarouselLoader
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedProvider

class CarouselLoaderFactory(
        private val relatedReadingProvider: RelatedReadingProvider,
        private val recommendationProvider: RecommendationProvider,
        private val recentlyPurchasedProvider: RecentlyPurchasedProvider,
        private val categoriesProvider: CategoriesProvider,
        private val contentProvider: SaxLiveContentProvider
) {
    /**
     * The caller supplies the item identity and content type for each carousel; only
     * relatedReadingProvider comes from the factory.
     */
    fun createRelatedReadsCarouselLoader(contentId: String, crossRevisionId: String, contentType: ContentType): CarouselLoader {
        return CarouselLoader.createRelatedReadsCarouselLoader(contentId, crossRevisionId, relatedReadingProvider, contentType)
    }

    fun createRecommendationsCarouselLoader(): CarouselLoader = CarouselLoader.createRecommendationsCarouselLoader(recommendationProvider)

    fun createAudioRecommendationsCarouselLoader(): CarouselLoader = CarouselLoader.createRecommendationsAudioCarouselLoader(recommendationProvider)

    /**
     * Builds its loader from two providers, categoriesProvider and contentProvider; the caller
     * picks the Category.
     */
    fun createCategoryCarouselLoader(category: Category): CarouselLoader = CarouselLoader.createCategoryCarouselLoader(category, categoriesProvider, contentProvider)

    fun createKoboPlusRecommendationsCarouselLoader(): CarouselLoader = CarouselLoader.createKoboPlusRecommendationsCarouselLoader(recommendationProvider)

    fun createKoboPlusAudioRecommendationsCarouselLoader(): CarouselLoader = CarouselLoader.createKoboPlusAudioRecommendationsCarouselLoader(recommendationProvider)

    fun createRecentlyPurchasedCarouselLoader(): CarouselLoader = CarouselLoader.createRecentlyPurchasedCarouselLoader(recentlyPurchasedProvider)
}
