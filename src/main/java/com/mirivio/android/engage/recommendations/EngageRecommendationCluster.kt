/*
 * Publishes recommendation clusters to the engage service, and deletes them, on top of the shared
 * engage cluster base class. All work runs in coroutines launched on the base class's scope, so
 * each public call returns at once and gives the caller no result or error. Clusters come from a
 * BuildRecommendationClusterUseCase that is built once per instance from its own content database
 * provider and the injected providers. Publishing wraps all resulting clusters into one request
 * and reports the outcome through updatePublishStatus.
 */
package com.mirivio.android.engage.recommendations

import com.google.android.engage.common.datamodel.RecommendationCluster
import com.google.android.engage.service.PublishRecommendationClustersRequest
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.engage.AbstractEngageClusters
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.content.ContentDbProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.storecategories.CategoriesProvider
import com.mirivio.android.util.images.ImageConfigFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class EngageRecommendationCluster(
    imageConfig: ImageConfigFactory,
    userProvider: UserProvider,
    deviceFactory: DeviceFactory,
    priceProvider: PriceProvider,
    dispatcherIO: CoroutineContext,
    categoriesProvider: CategoriesProvider,
    saxLiveContentProvider: SaxLiveContentProvider
) : AbstractEngageClusters(imageConfig, userProvider, deviceFactory, priceProvider, dispatcherIO) {

    /**
     * Property initialisers run after the base-class constructor, so getContext() and
     * getEntityConverter() must already work at this point; the one provider created here is
     * shared with the use case below.
     */
    private val contentDbProvider: ContentDbProvider = ContentDbProvider(getContext())
    private val buildRecommendationClusterUseCase =
        BuildRecommendationClusterUseCase(
            getContext(), contentDbProvider, getEntityConverter(),
            categoriesProvider,
            saxLiveContentProvider
        )

    fun publish() {
        getCoroutineScope().launch {
            publishIfServiceAvailable()
        }
    }

    fun deleteCluster() {
        getCoroutineScope().launch { getClient().deleteRecommendationsClusters() }
    }

    /**
     * Launches its own coroutine. An empty cluster list only logs and returns without calling
     * updatePublishStatus, so the previous status stays. Any exception from building or publishing
     * sets the status to false and is logged as non-fatal instead of propagating.
     */
    override fun publishClusterImplementation() {
        getCoroutineScope().launch {
            try {
                val recommendationClusters = buildRecommendationClusterUseCase.getRecommendationClusters()

                if (recommendationClusters.isEmpty()) {
                    Log.d(TAG, "no recommendations to show in engage")
                    return@launch
                }

                getClient().publishRecommendationClusters(buildRecommendationRequest(recommendationClusters))
                updatePublishStatus(true)
            } catch (e: Exception) {
                updatePublishStatus(false)
                Log.nonFatal("error while showing engage recommendations with exception ${e.message}")
            }
        }
    }

    /**
     * Adds every cluster to a single builder in list order, so all clusters go out in one publish
     * call.
     */
    private fun buildRecommendationRequest(
        recommendationClusters: List<RecommendationCluster>
    ): PublishRecommendationClustersRequest {
        return PublishRecommendationClustersRequest.Builder().apply {
            recommendationClusters.forEach { cluster ->
                addRecommendationCluster(cluster)
            }
        }.build()
    }

    companion object {
        val TAG = EngageRecommendationCluster::class.simpleName
    }
}
