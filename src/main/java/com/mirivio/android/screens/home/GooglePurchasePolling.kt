/*
 * Tracks Google Play purchases that are still pending and finishes them against the order service.
 * On construction it hooks the application's activity lifecycle, so that every subscription is
 * disposed when the owning activity is destroyed. checkForPurchasesAsync moves the work onto an IO
 * thread. There it drops the previous listener, deletes expired database rows, subscribes to
 * billing events and only then asks billing to query pending purchases. Each event fetches the
 * order status and then acknowledges, completes or rejects the purchase. Success opens the
 * post-purchase screen on the main thread, and errors go to Crashlytics.
 */
package com.mirivio.android.screens.home

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirivio.android.billing.KoboBilling
import com.mirivio.android.billing.db.PendingPurchasesDao
import com.mirivio.android.billing.network.models.FailureReason
import com.mirivio.android.billing.network.models.OrderStatus
import com.mirivio.android.billing.network.models.OrderStatusResult
import com.mirivio.android.billing.network.models.PendingBillingModel
import com.mirivio.android.billing.purchasepreview.PurchaseService
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.KoboActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Poll for pending google play purchases.
 */
class GooglePurchasePolling(
    private val purchaseService: PurchaseService,
    private val koboBilling: KoboBilling,
    internal val pendingPurchasesDb: PendingPurchasesDao,
    private val navigation: Navigation,
    internal val activity: KoboActivity
) {

    /**
     * Holds the current pending-event listener. It is cleared on every check and disposed for good
     * when the activity is destroyed.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    init {
        // The callback is unregistered inside onActivityDestroyed, so it fires once for this
        // activity. Other activities' events are ignored by the identity check.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(destroyed: Activity) {
                if (destroyed === activity) {
                    // Disposing also makes the composite dispose anything added to it later. A
                    // check started after destruction therefore cannot keep a listener alive.
                    disposable.dispose()
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
            override fun onActivityCreated(created: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(started: Activity) {}
            override fun onActivityResumed(resumed: Activity) {}
            override fun onActivityPaused(paused: Activity) {}
            override fun onActivityStopped(stopped: Activity) {}
            override fun onActivitySaveInstanceState(saved: Activity, outState: Bundle) {}
        })
    }

    /**
     * Poll for pending purchases (google play pending)
     */
    fun checkForPurchasesAsync() {
        // Wrapping the call in a Single only moves checkForPurchases, with its database and
        // billing calls, off the caller's thread.
        Single.just(Unit)
            .subscribeOn(Schedulers.io())
            .subscribe { checkForPurchases() }
    }

    private fun checkForPurchases() {
        // This clears, rather than disposes, the composite, so it stays usable. Repeated checks
        // replace the listener instead of stacking duplicates.
        disposable.clear()

        purchaseService.cleanPollingSubscriptions()

        // Rows whose expireTime is at or before now are removed. For example, expireTime 1000 with
        // the clock at 1000 counts as expired.
        pendingPurchasesDb.get()
                .filter { it.expireTime <= System.currentTimeMillis() }
                .forEach {
                    pendingPurchasesDb.delete(it)
                }
        // The listener is attached before queryPendingPurchases runs, so any events the query
        // emits can reach it.
        disposable.add(listenPendingPurchase())

        koboBilling.queryPendingPurchases(activity)
    }

    private fun listenPendingPurchase(): Disposable {
        // Any error from a single event ends this whole stream under Rx rules. Later events are
        // then ignored until checkForPurchases runs again.
        return koboBilling.pendingBillingEvents.subscribeOn(Schedulers.io())
            .flatMapSingle { getOrderStatus(it) }
            .flatMapSingle {
                return@flatMapSingle when {
                    it.first.orderStatus == OrderStatus.Completed.code -> {
                        acknowledgePurchase(it)
                    }
                    it.first.orderStatus == OrderStatus.PendingGooglePlayPaymentResult.code -> {
                        completePendingPurchase(it.second)
                    }
                    it.first.orderStatus == OrderStatus.Failed.code -> {
                        // A failed order loses its database row before the error ends the stream.
                        pendingPurchasesDb.deletePurchase(it.second.pendingPurchase.koboOrderId)
                        Single.error(Throwable("" + " order status is ${it.first.orderStatus} for orderId ${it.second.pendingPurchase.koboOrderId} and SkuId ${it.second.pendingPurchase.skuId} "))
                    }
                    else -> {
                        // Unrecognised statuses keep their row, so the purchase is retried on a
                        // later check until it expires.
                        Single.error(Throwable("" + " order status is ${it.first.orderStatus} for orderId ${it.second.pendingPurchase.koboOrderId} and SkuId ${it.second.pendingPurchase.skuId} "))
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onOrderAcknowledged(it.first) },
                {FirebaseCrashlytics.getInstance().recordException(Exception(it))})
    }

    private fun getOrderStatus(model: PendingBillingModel):
            Single<Pair<OrderStatusResult, PendingBillingModel>> {
        // The model is paired with the result so that later steps still have the purchase token
        // and order ids.
        return purchaseService.getOrderStatus(model.pendingPurchase.koboOrderId)
            .subscribeOn(Schedulers.io())
            .flatMap { Single.just(Pair(it, model)) }
    }

    /**
     * Every thank-you field may be null if the result has no thankYouPage.
     */
    private fun onOrderAcknowledged(result: OrderStatusResult) {
        navigation.launchPostPurchase(
            activity,
            result.thankYouPage?.userName,
            result.thankYouPage?.orderId,
            result.thankYouPage?.email,
            result.thankYouPage?.pointsEarned,
            result.thankYouPage?.productType,
            null,
            null,
            result.purchaseId
        )
    }

    private fun acknowledgePurchase(pair: Pair<OrderStatusResult, PendingBillingModel>):
            Single<Pair<OrderStatusResult, PendingBillingModel>> {
        val purchaseToken = pair.second.purchase.purchaseToken
        // The row is deleted only after the acknowledgement succeeds. A failed acknowledgement
        // leaves it for another check.
        return purchaseService.acknowledgePurchase(activity, purchaseToken)
            .flatMap {
                pendingPurchasesDb.deletePurchase(pair.second.pendingPurchase.koboOrderId)
                Single.just(pair)
            }
            .subscribeOn(Schedulers.io())
    }

    private fun pollForPurchaseComplete(model: PendingBillingModel):
            Single<Pair<OrderStatusResult, PendingBillingModel>> {
        return purchaseService.pollForPurchaseComplete(model.pendingPurchase.koboOrderId)
            .flatMap { Single.just(Pair(it, model)) }
    }

    private fun completePendingPurchase(model: PendingBillingModel):
            Single<Pair<OrderStatusResult, PendingBillingModel>> {
        // This path completes the order, polls until it finishes, and then acknowledges. An
        // unsuccessful completion response deletes the row and fails.
        return purchaseService.completeOrder(
            model.pendingPurchase.koboOrderId,
            model.billingResult.responseCode,
            model.pendingPurchase.offerId, model.purchase.orderId,
            model.purchase.purchaseToken
        )
            .flatMap { response ->
                if (response.isSuccessful) {
                    Single.just(model)
                } else {
                    pendingPurchasesDb.deletePurchase(model.pendingPurchase.koboOrderId)
                    Single.error(
                        Throwable("CompletePaymentFailure")
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .flatMap {
                pollForPurchaseComplete(it)
            }.flatMap { pair: Pair<OrderStatusResult, PendingBillingModel> ->
                if (pair.first.failureReason != FailureReason.Success.code)
                    Single.error(
                        Throwable("Complete order failed in pending purchase")
                    )
                else acknowledgePurchase(pair)

            }
    }

    companion object {
        private val TAG = GooglePurchasePolling::class.java.simpleName
    }
}
