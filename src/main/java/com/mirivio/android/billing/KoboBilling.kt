/*
 * Bridges a billing purchaser to reactive streams. Each public call builds a new ProductPurchaser
 * through PurchaserBuilder, wiring only the callbacks that call needs, then starts the operation.
 * Results come back through those callbacks and are pushed into three PublishSubjects, which
 * callers must subscribe to before calling because a PublishSubject does not replay past items.
 * Query results are matched against the pending-purchase DAO on an IO thread before being emitted.
 */
package com.mirivio.android.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.billing.db.PendingPurchasesDao
import com.mirivio.android.billing.network.models.PendingBillingModel
import com.mirivio.android.screens.KoboActivity
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Completable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class KoboBilling(private val db: PendingPurchasesDao) {

    /**
     * Carries each purchase update as the result paired with the first purchase, or with null when
     * the list is null. An error sent through onError ends this subject, and PublishSubject then
     * ignores any later emission.
     */
    val billingEvents = PublishSubject.create<Pair<BillingResult, Purchase?>>()
    /**
     * Items arrive from queryPurchase on a Schedulers.io() thread, not on the caller's thread.
     */
    val pendingBillingEvents = PublishSubject.create<PendingBillingModel>()
    val acknowledgeEvents = PublishSubject.create<BillingResult>()
    /**
     * Each of these three fields is replaced on every call to its matching public method, and the
     * previous instance is simply dropped.
     */
    private var productPurchaser: ProductPurchaser? = null
    private var productPoller: ProductPurchaser? = null
    private var productAcknowledger: ProductPurchaser? = null

    private val TAG = KoboBilling::class.java.simpleName

    private fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
        // Only the first purchase is forwarded, so any other purchases in the same update are
        // never emitted.
        billingEvents.onNext(Pair(result, list?.get(0)))
    }

    private fun onQueryPurchases(result: BillingResult, list: List<Purchase>?) {
        // A null list or a non-OK response is ignored silently: nothing is emitted and no error is
        // raised.
        if (list != null && result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Runs the database lookups off the calling thread. A thrown error is logged through
            // RxHelper and is not sent to any subject.
            Completable.fromAction {
                queryPurchase(list, result)
            }
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error while getting pending purchase"))
        }
    }

    // Emits purchased but not yet acknowledged purchases that match a stored pending purchase
    private fun queryPurchase(list: List<Purchase>?, result: BillingResult) {
        list?.forEach {
            // Only the first product id of each purchase is used as the lookup key.
            val sku = it.products[0]
            val pendingPurchaseFromSkuId = db.getPendingPurchaseFromSkuId(sku)
            // A purchase is emitted only if three things hold: a stored pending record exists for
            // that id, the purchase is in PURCHASED state, and it is not yet acknowledged. For
            // example, a PENDING purchase is skipped, and so is one already acknowledged.
            if (pendingPurchaseFromSkuId != null && it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged) {
                val model = PendingBillingModel(result, it, pendingPurchaseFromSkuId)
                pendingBillingEvents.onNext(model)
            }
        }
    }

    private fun onError() {
        // Failures from purchase, acknowledge and query are all reported through billingEvents,
        // never through the other two subjects.
        billingEvents.onError(Throwable("Error in google play billing flow"))
    }

    private fun onPurchaseAcknowledged(result: BillingResult) {
        acknowledgeEvents.onNext(result)
    }

    private fun onBillingComplete(integer: Int?) {
        Log.d("KoboBilling", "billing completed with response: $integer")
    }

    private fun onServiceDisconnected() {
        Log.d("KoboBilling", "service disconnected")
    }

    private fun buildPurchaseCallback(): (BillingResult, List<Purchase>?) -> Unit {
        return { billingResult, list ->
            onPurchasesUpdated(billingResult, list)
        }
    }

    private fun buildQueryCallback(): (BillingResult, List<Purchase>?) -> Unit {
        return { billingResult, list ->
            onQueryPurchases(billingResult, list)
        }
    }

    private fun buildPurchaser(activity: KoboActivity) {
        // Wires every callback except onQuery, which keeps the builder's logging default.
        productPurchaser = PurchaserBuilder()
            .setActivity(activity)
            .setOnPurchaseUpdate(buildPurchaseCallback())
            .setOnBillingFlowResponse(::onBillingComplete)
            .setOnBillingServiceDisconnected(::onServiceDisconnected)
            .setOnPurchaseAcknowledged(::onPurchaseAcknowledged)
            .setOnError(::onError)
            .build()
    }

    private fun buildAcknowledger(activity: KoboActivity) {
        // Only acknowledgement results and errors are wired. Other events just hit the builder's
        // logging defaults.
        productAcknowledger = PurchaserBuilder()
            .setActivity(activity)
            .setOnPurchaseAcknowledged(::onPurchaseAcknowledged)
            .setOnError(::onError)
            .build()
    }

    private fun buildPendingPoller(activity: KoboActivity) {
        // Only query results and errors are wired, so purchase updates from this instance are only
        // logged.
        productPoller = PurchaserBuilder()
            .setActivity(activity)
            .setOnQuery(buildQueryCallback())
            .setOnError(::onError)
            .build()
    }

    fun purchase(activity: KoboActivity, sku: String, offerId: String, userId: String, environment: String) {
        buildPurchaser(activity)
        try {
            // Any NullPointerException from this call is turned into an error on billingEvents
            // rather than propagated to the caller.
            productPurchaser!!.purchaseProducts(sku, offerId, userId, environment)
        } catch (e: NullPointerException) {
            onError()
        }
    }

    fun acknowledge(activity: KoboActivity, purchaseToken: String) {
        buildAcknowledger(activity)
        try {
            (productAcknowledger)!!.acknowledgePurchase(purchaseToken)
        } catch (e: NullPointerException) {
            onError()
        }
    }

    fun queryPendingPurchases(activity: KoboActivity) {
        buildPendingPoller(activity)
        try {
            (productPoller)!!.queryPurchases()
        } catch (e: NullPointerException) {
            onError()
        }
    }
}
