/*
 * Turns a HomeCarouselsModel into the ordered list of carousel loaders for the home screen.
 * isUserSubbed selects one of two fixed sequences, and the other flags decide which optional
 * entries are added at their fixed positions. Related-reads loaders are added one per item in
 * visibleRelatedReadsCarousels, and only when isRecosEnabled is true. Every entry is paired with
 * true in both branches. With every flag false, a subbed user gets four entries (recently
 * purchased and three category loaders) and an unsubbed user gets three (recently purchased,
 * TOP_50, FREE_EBOOKS).
 */
package com.mirivio.android.screens.home.carousels.populators

import android.util.Pair
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.providers.storecategories.Category
import com.mirivio.android.screens.home.carousels.CarouselLoader
import com.mirivio.android.screens.home.carousels.model.HomeCarouselsModel

class CarouselOrderGenerator(private val carouselLoaderFactory: CarouselLoaderFactory) {

    /**
     * isUserSubbed alone picks the branch. Each call builds and returns a new list.
     */
    fun generateCarouselOrder(model: HomeCarouselsModel): List<Pair<CarouselLoader, Boolean>> {
        return if (model.isUserSubbed) {
            generateSubbedUserCarouselOrder(model)
        } else {
            generateUnsubbedUserCarouselOrder(model)
        }
    }

    /**
     * Here the recommendation loaders gated on isMultiSubEnabled, and the category loader added
     * right after recently purchased, come before the general recommendations. isSubsEnabled is
     * never read in this branch. TOP_50 and FREE_EBOOKS are added unconditionally and always close
     * the list.
     */
    private fun generateSubbedUserCarouselOrder(model: HomeCarouselsModel): List<Pair<CarouselLoader, Boolean>> {
        val carouselLoaders = mutableListOf<Pair<CarouselLoader, Boolean>>()
        carouselLoaders.add(Pair(carouselLoaderFactory.createRecentlyPurchasedCarouselLoader(), true))
        if (model.isRecosEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createKoboPlusRecommendationsCarouselLoader(), true))
        }
        carouselLoaders.add(Pair(carouselLoaderFactory.createCategoryCarouselLoader(Category.NEW_KOBO_PLUS_EBOOKS), true))
        if (model.isRecosEnabled && model.isMultiSubEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createKoboPlusAudioRecommendationsCarouselLoader(), true))
        }
        if (model.isRecosEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createRecommendationsCarouselLoader(), true))
        }
        if (model.isRecosEnabled && model.isAudioPurchaseEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createAudioRecommendationsCarouselLoader(), true))
        }
        if (model.isRecosEnabled) {
            // Adds one loader per item in list order, using the item's id, cross-revision id and
            // content type. An empty list adds nothing, and duplicate items give duplicate
            // loaders.
            model.visibleRelatedReadsCarousels.forEach {
                carouselLoaders.add(Pair(carouselLoaderFactory.createRelatedReadsCarouselLoader(it.getId(), it.getCrossRevisionId(), it.content.type), true))
            }
        }
        if (model.isAudioPurchaseEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createCategoryCarouselLoader(Category.POPULAR_AUDIOBOOKS), true))
        }
        carouselLoaders.add(Pair(carouselLoaderFactory.createCategoryCarouselLoader(Category.TOP_50), true))
        carouselLoaders.add(Pair(carouselLoaderFactory.createCategoryCarouselLoader(Category.FREE_EBOOKS), true))
        return carouselLoaders
    }

    /**
     * Unlike the subbed order, the general recommendations, related reads and TOP_50 come before
     * the loaders gated on isSubsEnabled or isMultiSubEnabled. FREE_EBOOKS is added
     * unconditionally and always ends the list.
     */
    private fun generateUnsubbedUserCarouselOrder(model: HomeCarouselsModel): List<Pair<CarouselLoader, Boolean>> {
        val carouselLoaders = mutableListOf<Pair<CarouselLoader, Boolean>>()
        carouselLoaders.add(Pair(carouselLoaderFactory.createRecentlyPurchasedCarouselLoader(), true))
        if (model.isRecosEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createRecommendationsCarouselLoader(), true))
        }
        if (model.isRecosEnabled && model.isAudioPurchaseEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createAudioRecommendationsCarouselLoader(), true))
        }
        if (model.isRecosEnabled) {
            model.visibleRelatedReadsCarousels.forEach {
                carouselLoaders.add(Pair(carouselLoaderFactory.createRelatedReadsCarouselLoader(it.getId(), it.getCrossRevisionId(), it.content.type), true))
            }
        }
        carouselLoaders.add(Pair(carouselLoaderFactory.createCategoryCarouselLoader(Category.TOP_50), true))
        if (model.isAudioPurchaseEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createCategoryCarouselLoader(Category.POPULAR_AUDIOBOOKS), true))
        }
        // Needs both isRecosEnabled and isSubsEnabled, while the category loader just below needs
        // only isSubsEnabled. With recommendations off, the category can therefore appear without
        // this loader.
        if (model.isRecosEnabled && model.isSubsEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createKoboPlusRecommendationsCarouselLoader(), true))
        }
        if (model.isSubsEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createCategoryCarouselLoader(Category.NEW_KOBO_PLUS_EBOOKS), true))
        }
        if (model.isRecosEnabled && model.isMultiSubEnabled) {
            carouselLoaders.add(Pair(carouselLoaderFactory.createKoboPlusAudioRecommendationsCarouselLoader(), true))
        }
        carouselLoaders.add(Pair(carouselLoaderFactory.createCategoryCarouselLoader(Category.FREE_EBOOKS), true))
        return carouselLoaders
    }
}
