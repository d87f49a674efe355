/*
 * Fetches asset changes for every deal's asset group and stores what the server returns. sync
 * builds one key and etag pair per deal, sends them as one query on the io scheduler, saves a 200
 * response body, and then checks keepGoing to decide whether to call sync again. When the server
 * reports no more pages, a persisted flag is set to true and every listener of
 * listenToSyncComplete is notified.
 */
package com.mirivio.android.providers.api.onestore.remoteAssets

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.api.onestore.deals.DealsProvider
import com.mirivio.android.providers.api.onestore.remoteAssets.models.AssetGroupResponse
import com.mirivio.android.providers.api.onestore.remoteAssets.models.DiffRequestModelItem
import com.mirivio.android.providers.settings.SettingsProvider
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Response

class AssetSyncManager @Inject constructor(private val oneStore: OneStore, private val assetsProvider: AssetProvider, private val dealsProvider: DealsProvider) {

    /**
     * Holds only the latest request; setting a new one disposes the previous subscription.
     */
    private val disposable = SerialDisposable()

    /**
     * Serialized so that onNext can be called safely from the io threads; being a publish
     * processor, it only reaches subscribers present at the time.
     */
    private val mEventsQueue: FlowableProcessor<Unit> = PublishProcessor.create<Unit>().toSerialized()
    fun listenToSyncComplete(): Observable<Unit> {
        return mEventsQueue.toObservable()
    }

    private val TAG = AssetSyncManager::class.java.simpleName

    fun sync() {
        val diffRequestModelItems = ArrayList<DiffRequestModelItem>()
        val dealsList = dealsProvider.getDeals()
        // Without deals, no request is made and no completion event is sent.
        if (!dealsList.isEmpty()) {
            for (deal in dealsList) {
                diffRequestModelItems.add(DiffRequestModelItem(assetsProvider.getOldETag(deal?.assetGroup), deal?.assetGroup))
            }

            val query = AssetQueryParameter.buildJSVFormat(diffRequestModelItems)

            val assetsObservable: Flowable<Response<AssetGroupResponse>> = oneStore.getAssetsGroup(query).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

            disposable.set(assetsObservable.subscribe({
                // A non-200 response or an empty body saves nothing and leaves the completion flag
                // unchanged.
                if (it.code() == 200 && it.body() != null) {
                    assetsProvider.saveAssetGroupResponse(it.body()!!)
                    doPagination(it.body()?.keepGoing)
                }
            }, {
                logError(it)
            }, {
                Log.v(TAG, "asset sync is completed")
            }))
        }
    }

    private fun doPagination(keepGoing: Boolean?) {
        when {
            // A null keepGoing is treated like true: another sync is started and the flag is set
            // to false until a last page arrives.
            keepGoing == null || keepGoing -> {
                sync()
                syncStatus(false)
            }
            else -> {
                syncStatus(true)
                mEventsQueue.onNext(Unit)
            }
        }
    }

    private fun logError(error: Throwable) {
        Log.v(TAG, "Error while fetching Assets", error)
    }

    fun hasCompletedSuccessfulAssetSync(): Boolean {
        return SettingsProvider.BooleanPrefs.SETTINGS_IS_ASSET_SYNC_COMPLETE.get()
    }

    private fun syncStatus (isSyncDone: Boolean) {
        SettingsProvider.BooleanPrefs.SETTINGS_IS_ASSET_SYNC_COMPLETE.put(isSyncDone)
    }
}
