/*
 * Publishes the user's current reads to the Engage client as a continuation cluster, and deletes
 * that cluster on request. Both public calls launch a coroutine on the inherited scope and return
 * at once, so callers get no result back. Publishing goes through the inherited
 * publishIfServiceAvailable. The work in publishClusterImplementation fetches current-read titles,
 * resolves them to library items and turns each into a book or audiobook entity. The outcome of
 * each attempt is reported to the base class through updatePublishStatus.
 */
package com.mirivio.android.engage.continuation

import com.google.android.engage.common.datamodel.ContinuationCluster
import com.google.android.engage.service.PublishContinuationClusterRequest
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.engage.AbstractEngageClusters
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.util.images.ImageConfigFactory

import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class EngageContinuationCluster(
    imageConfig: ImageConfigFactory,
    private val saxLiveContentProvider: SaxLiveContentProvider,
    userProvider: UserProvider,
    deviceFactory: DeviceFactory,
    priceProvider: PriceProvider,
    dispatcherIO: CoroutineContext
) : AbstractEngageClusters(imageConfig, userProvider, deviceFactory, priceProvider, dispatcherIO) {

    companion object {
        val TAG: String? = EngageContinuationCluster::class.simpleName
    }

    fun publish() {
        getCoroutineScope().launch {
            publishIfServiceAvailable()
        }
    }

    /**
     * Unlike publish, this calls the client directly and does not go through
     * publishIfServiceAvailable.
     */
    fun deleteCluster() {
        getCoroutineScope().launch {
            getClient().deleteContinuationCluster()
        }
    }

    override fun publishClusterImplementation() {
        getCoroutineScope().launch {
            try {
                val titles = saxLiveContentProvider.getCurrentReads(10)
                val content = saxLiveContentProvider.getLibraryItems(titles)

                // An empty item list ends the attempt without publishing and without calling
                // updatePublishStatus, so the previously recorded status stays as it was.
                if (content.isEmpty()) {
                    Log.d(TAG, "no current readings to show in engage")
                    return@launch
                }

                val request = PublishContinuationClusterRequest.Builder()
                    .setContinuationCluster(getContinuationCluster(content))
                    .build()

                getClient().publishContinuationCluster(request)
                updatePublishStatus(true)
            } catch (e: Exception) {
                // Any exception from fetching, building or publishing ends up here. It is logged
                // as non-fatal instead of escaping the coroutine.
                updatePublishStatus(false)
                Log.nonFatal("Error while publishing engage continuation cluster with exception ${e.message}")
            }
        }
    }

    /**
     * Input order is kept. Only ContentType.Volume goes to the book converter and every other type
     * goes to the audiobook converter. For example, a Volume item followed by an item of any other
     * type yields a book entity and then an audiobook entity, both tagged "continuation".
     */
    private fun getContinuationCluster(content: List<LibraryItem>): ContinuationCluster {
        val continuationClusterBuilder = ContinuationCluster.Builder()
        content.forEach {
            if (it.content.type == ContentType.Volume) {
                continuationClusterBuilder.addEntity(
                    getEntityConverter().getBookEntityContinuation(
                        it,
                        "continuation"
                    )
                )
            } else {
                continuationClusterBuilder.addEntity(
                    getEntityConverter().getAudiobookEntityContinuation(
                        it,
                        "continuation"
                    )
                )
            }
        }
        return continuationClusterBuilder.build()
    }
}
