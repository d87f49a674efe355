/*
 * Builds the two Engage cluster types, recommendations and continuation, from dependencies handed
 * in by the caller. Each call constructs a new instance, and the two shared-base dependencies,
 * image config through dispatcher, are passed straight through to the cluster constructors.
 */
package com.mirivio.android.engage

import com.mirivio.android.engage.continuation.EngageContinuationCluster
import com.mirivio.android.engage.recommendations.EngageRecommendationCluster
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.storecategories.CategoriesProvider
import com.mirivio.android.util.images.ImageConfigFactory
import kotlin.coroutines.CoroutineContext

/**
 * DI module for Android Engage SDK dependencies
 */
class EngageModule {
    fun provideEngageRecommendations(
        imageConfig: ImageConfigFactory,
        userProvider: UserProvider,
        deviceFactory: DeviceFactory,
        priceProvider: PriceProvider,
        dispatcherIO: CoroutineContext,
        categoriesProvider: CategoriesProvider,
        saxLiveContentProvider: SaxLiveContentProvider,
    ): EngageRecommendationCluster {
        // Recommendations additionally take the categories provider and the content provider,
        // passed last in that order.
        return EngageRecommendationCluster(imageConfig, userProvider, deviceFactory, priceProvider, dispatcherIO, categoriesProvider, saxLiveContentProvider)
    }

    fun provideEngageContinuation(
        imageConfig: ImageConfigFactory,
        saxLiveContentProvider: SaxLiveContentProvider,
        userProvider: UserProvider,
        deviceFactory: DeviceFactory,
        priceProvider: PriceProvider,
        dispatcherIO: CoroutineContext,
    ): EngageContinuationCluster {
        // Here the content provider goes second, matching this constructor's parameter order
        // rather than the recommendation cluster's.
        return EngageContinuationCluster(imageConfig, saxLiveContentProvider, userProvider, deviceFactory, priceProvider, dispatcherIO)
    }
}
