/*
 * Holds the current deals configuration and publishes it to listeners. On construction it seeds
 * the configuration from the active deal stored locally. requestDeals then fetches deals from the
 * server, stores them through DealsProvider, rebuilds the configuration and starts an asset sync.
 * Each rebuild passes through DealsResponseConverter, then the debug override, then the subject,
 * so getDealsConfig and subscribers see the same object.
 */
package com.mirivio.android.providers.api.onestore.deals

import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager
import com.mirivio.android.providers.api.onestore.deals.models.Deal
import com.mirivio.android.providers.api.onestore.deals.models.DealsConfig
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class DealsConfigManager @Inject constructor(
    private val userProvider: UserProvider,
    private val oneStore: OneStore,
    private val debugPrefs: DebugPrefs,
    private val dealsProvider: DealsProvider,
    private val assetSyncManager: AssetSyncManager
) : DealsConfigManagerActions {

    private var dealsConfig: DealsConfig = DealsConfig()
    /**
     * A BehaviorSubject replays its latest config to each new subscriber. If no active deal was
     * found at construction and no request has succeeded yet, subscribers receive nothing until
     * one does.
     */
    private var dealSubject : BehaviorSubject<DealsConfig> = BehaviorSubject.create()
    /**
     * Setting a new subscription disposes the previous one, so only the latest deals request can
     * deliver a result.
     */
    private val disposable: SerialDisposable = SerialDisposable()

    init {
        loadFromDbTable()
    }

    companion object {
        const val ORANGE_INCLUSION_REDUCED_PRICE = "orange_inclusion_reduced_price"
        const val DEALS_EMPTY_JSON = """{"Deals":[]}"""
    }

    override fun listenToDealsConfigChanges(): Observable<DealsConfig> = dealSubject

    override fun getDealsConfig(): DealsConfig = dealsConfig

    override fun requestDeals() {
        // Anonymous users never start a server request, so their config stays whatever the local
        // table produced.
        if (userProvider.isAnonymousUser) return

        disposable.set(oneStore
            .requestDeals()
            .compose(RxHelper.asyncToUiSingle())
            .subscribe(
                { dealsResponse ->
                    dealsProvider.saveDeals(dealsResponse)
                    // Deals are persisted before the config is rebuilt and before the asset sync
                    // starts, so later database reads already see the new rows.
                    updateDealsConfig(dealsResponse.dealList)
                    assetSyncManager.sync()
                },
                rxError(this, "failed to subscribe to request deals from server")
            ))
    }

    private fun loadFromDbTable() {
        val activeDeal = dealsProvider.getActiveDeal()
        // With no active deal stored, nothing is emitted and dealsConfig keeps its default value.
        activeDeal?.let {
            updateDealsConfig(listOf(it))
        }
    }

    private fun updateDealsConfig(dealList: List<Deal>) {
        dealsConfig = DealsResponseConverter().toConfig(dealList)
        // The debug override is applied before emitting, so listeners never see the unforced
        // value.
        forceConfigsIfNeeded(dealsConfig)
        dealSubject.onNext(dealsConfig)
    }

    private fun forceConfigsIfNeeded(dealsConfig: DealsConfig) {
        if (debugPrefs.shouldForceOrangeReducedPriceOffer()) {
            dealsConfig.isOrangeInclusionReducedPriceEnabled = true
        }
    }
}
