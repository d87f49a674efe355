/*
 * Wraps the store order API and the Google Play billing wrapper into Singles for one purchase
 * flow: create or refresh an order, check it out and poll until Play payment can start, launch the
 * Play purchase and acknowledgement, complete the order with the token, then poll for completion.
 * Network calls subscribe on the io scheduler, and checkout also delivers its result on the main
 * thread. Both polling helpers start polling as soon as they are called and keep the disposable in
 * one shared CompositeDisposable, which cleanPollingSubscriptions disposes.
 */
package com.mirivio.android.billing.purchasepreview

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.mirivio.android.billing.KoboBilling
import com.mirivio.android.billing.network.OrderStatusPolling
import com.mirivio.android.billing.network.PurchasingOneStoreService
import com.mirivio.android.billing.network.models.OrderStatus
import com.mirivio.android.billing.network.models.OrderStatusResult
import com.mirivio.android.billing.network.models.OrderSummary
import com.mirivio.android.billing.network.requests.CompleteOrderRequest
import com.mirivio.android.screens.KoboActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class PurchaseService(private val koboBilling: KoboBilling, private val purchasingOneStoreService: PurchasingOneStoreService) {
    private val TAG: String = PurchaseService::class.java.name

    private val pollingSubscriptions: CompositeDisposable = CompositeDisposable()

    /**
     * clear() disposes every running poll but leaves the container usable, so later polls can
     * still be added to it.
     */
    fun cleanPollingSubscriptions() {
        pollingSubscriptions.clear()
    }

    fun createOrder(productId: String, applicationPackage: String): Single<OrderSummary> {
        return purchasingOneStoreService.createOrder(productId, applicationPackage)
            .subscribeOn(Schedulers.io())
    }

    fun refreshOrder(orderId: String): Single<OrderSummary> {
        return purchasingOneStoreService.refreshOrder(orderId).subscribeOn(Schedulers.io())
    }

    fun checkout(orderId: String): Single<OrderStatusResult> {
        return purchasingOneStoreService.checkoutOrder(orderId)
            .subscribeOn(Schedulers.io())
            .flatMap { pollForCheckoutReady(orderId) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun purchaseWithGooglePlay(
        activity: KoboActivity,
        productId: String?,
        price: String?,
        currency: String?,
        userId: String,
        environment: String
    ): Single<Pair<BillingResult, Purchase?>> {
        // The Play purchase is launched only when product, price and currency are all present. In
        // either case the returned Single takes the first billing event emitted after it is
        // subscribed.
        if (productId != null && price != null && currency != null) {
            koboBilling.purchase(activity, productId, price, userId, environment)
        }

        return koboBilling.billingEvents.firstOrError()
    }

    fun acknowledgePurchase(
        activity: KoboActivity,
        purchaseToken: String
    ): Single<BillingResult> {
        koboBilling.acknowledge(activity, purchaseToken)

        return koboBilling.acknowledgeEvents.firstOrError()
    }

    /**
     * Stops on the pending-Play-payment or failed status, with the client-side timeout turned on.
     * The result comes from polling.orderResponse, not from the Disposable kept here.
     */
    private fun pollForCheckoutReady(orderId: String): Single<OrderStatusResult> {
        val polling = OrderStatusPolling(purchasingOneStoreService)

        val orderChecks: MutableList<Int> = ArrayList()
        orderChecks.add(OrderStatus.PendingGooglePlayPaymentResult.code)
        orderChecks.add(OrderStatus.Failed.code)

        // Polling interval is left at its default
        pollingSubscriptions.add(
            polling.poll(orderId, orderChecks, useClientSideTimeout = true)
        )

        return polling.orderResponse
    }

    fun completeOrder(
        orderId: String,
        quantity: Int,
        currency: String?,
        value: String?,
        purchaseToken: String?
    ): Single<Response<Void>> {
        val completeOrderRequest =
            CompleteOrderRequest(quantity, value, currency, "", purchaseToken)

        return purchasingOneStoreService
            .completeOrder(orderId, completeOrderRequest)
            .subscribeOn(Schedulers.io())
    }

    /**
     * A null order id fails at once without polling; otherwise polling waits for one of three
     * status codes, without the client-side timeout.
     */
    fun pollForPurchaseComplete(orderId: String?): Single<OrderStatusResult> {
        if (orderId == null) {
            return Single.error(Throwable("unable to do polling due to orderId null"))
        }

        val polling = OrderStatusPolling(purchasingOneStoreService)

        val orderChecks: MutableList<Int> = ArrayList()
        orderChecks.add(OrderStatus.Completed.code)
        orderChecks.add(OrderStatus.Failed.code)
        orderChecks.add(0)

        // Polling interval is left at its default
        pollingSubscriptions.add(
            polling.poll(orderId, orderChecks, useClientSideTimeout = false)
        )

        return polling.orderResponse
    }

    fun getOrderStatus(orderId: String): Single<OrderStatusResult> {
        return purchasingOneStoreService.getOrderStatus(orderId)
    }
}
