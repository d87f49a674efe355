/*
 * Pairs each deal's asset group with its stored ETag, sends the pairs to OneStore as one query,
 * and saves each successful response. The request repeats until a response's keepGoing is false.
 * At that point it marks the sync complete in settings, emits on the completion stream and starts
 * asset caching. If there are no deals, caching starts at once. The network subscription is kept
 * in a SerialDisposable, and setting a new one disposes the one before it.
 */
package com.mirivio.android.providers.api.onestore.assets

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.api.onestore.assets.models.remote.DiffItemRequest
import com.mirivio.android.providers.api.onestore.assets.usecase.SaveAssetsUseCase
import com.mirivio.android.providers.api.onestore.deals.DealsProvider
import com.mirivio.android.providers.settings.SettingsProvider
import io.reactivex.Observable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AssetSyncManager @Inject constructor(
    private val oneStore: OneStore,
    private val assetsProvider: AssetProvider,
    private val dealsProvider: DealsProvider,
    private val saveAssetsUseCase: SaveAssetsUseCase,
    private val assetCachingManager: AssetCachingManager
) {

    private val disposable = SerialDisposable()
    /**
     * The processor is serialized so onNext can be called from the io threads. A PublishProcessor
     * only reaches current subscribers, so anyone who subscribes after the signal misses it.
     */
    private val mEventsQueue: FlowableProcessor<Unit> = PublishProcessor.create<Unit>().toSerialized()

    fun listenToSyncComplete(): Observable<Unit> =
        mEventsQueue.toObservable()

    fun sync() {
        val request: ArrayList<DiffItemRequest> = ArrayList()
        val list = dealsProvider.getDeals()

        if (list.isNotEmpty()) {
            list.forEach { dealsDto ->
                val oldETag = assetsProvider.getOldETag(dealsDto?.assetGroup)
                request.add(
                    DiffItemRequest(
                        oldETag,
                        dealsDto?.assetGroup
                    )
                )
            }

            val query = AssetQueryParameter.buildJSVFormat(request)
            val assets = oneStore.getAssetsGroup(query)

            disposable.set(
                assets
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        // Any code other than 200 is dropped without a word: nothing is saved, no
                        // further page is requested, no completion is emitted and caching does not
                        // start.
                        if (it.code() == 200) {

                            it.body()?.let { response ->
                                saveAssetsUseCase.invoke(response)
                                doPagination(response.keepGoing)
                            }
                        }
                    }, {
                        logError(it)
                    }, {
                        Log.v(TAG, "asset sync is completed")
                    })
            )
        } else {
            assetCachingManager.start()
        }
    }

    private fun doPagination(isPagingEnabled: Boolean?) {
        // Only an explicit false ends paging. Both true and null call sync() again.
        if (isPagingEnabled == false) {
            syncStatus(true)
            mEventsQueue.onNext(Unit)
            assetCachingManager.start()
        } else {
            sync()
            // sync() only starts an asynchronous request, so the flag is set to false right after
            // the next page is requested.
            syncStatus(false)
        }
    }

    private fun logError(throwable: Throwable) {
        Log.v(TAG, "Error while fetching Assets", throwable)
    }

    /**
     * This is true only after a run that reached keepGoing false. A later paging round sets it
     * back to false.
     */
    fun hasCompletedSuccessfulAssetSync(): Boolean =
        SettingsProvider.BooleanPrefs.SETTINGS_IS_ASSET_SYNC_COMPLETE.get()

    private fun syncStatus(status: Boolean) {
        SettingsProvider.BooleanPrefs.SETTINGS_IS_ASSET_SYNC_COMPLETE.put(status)
    }

    companion object {
        private val TAG = AssetSyncManager::class.java.simpleName
    }
}
