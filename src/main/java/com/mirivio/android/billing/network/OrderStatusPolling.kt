/*
 * Polls purchasingService.getOrderStatus on an Rx interval and publishes the first decisive result
 * through the orderResponse SingleSubject, which callers subscribe to. A shared AtomicBoolean ends
 * the interval once a result is published, whether it comes from the server response or from the
 * client-side try limit. The returned Disposable lets the caller cancel polling early.
 */
package com.mirivio.android.billing.network

import android.annotation.SuppressLint
import android.util.Log

import com.mirivio.android.billing.network.models.FailureReason
import com.mirivio.android.billing.network.models.OrderStatus
import com.mirivio.android.billing.network.models.OrderStatusResult

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class OrderStatusPolling(private val purchasingService: PurchasingOneStoreService) {

    private val tag = OrderStatusPolling::class.java.simpleName

    val orderResponse: SingleSubject<OrderStatusResult> = SingleSubject.create()

    @SuppressLint("CheckResult")
    fun poll(
        orderId: String,
        stoppingStatuses: List<Int>,
        intervalMillis: Long = 1000,
        useClientSideTimeout: Boolean,
    ): Disposable {
        val stopFlag = AtomicBoolean(false)
        // With the default 1000 ms interval this allows 60 ticks, so the client-side limit is
        // roughly one minute whatever interval is chosen.
        val timeoutTries = 60000L / intervalMillis
        var tryCount = 0
        val pollForStatus = Observable
            .interval(intervalMillis, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .takeWhile { !stopFlag.get()}
            .flatMapSingle {
                if (useClientSideTimeout) {
                    tryCount++
                    if (tryCount >= timeoutTries) {
                        // On reaching the limit, a ClientTimeOut result is published and the flag
                        // stops later ticks; the status request for this tick is still made.
                        stopFlag.set(true)
                        orderResponse.onSuccess(
                            OrderStatusResult(
                                orderStatus = null,
                                offerId = null,
                                sku = null,
                                thankYouPage = null,
                                failureReason = FailureReason.ClientTimeOut.code,
                                purchaseId = null,
                                checkoutAttemptId = null
                            )
                        )
                    }
                }
                purchasingService.getOrderStatus(orderId)
            }
            .flatMapSingle {
                Log.i(tag, stoppingStatuses.toString())
                Single.just(it)
            }
            .filter {
                // && binds tighter than ||. A result therefore passes if it is Timeout, or if its
                // status is in stoppingStatuses and it is not PendingGooglePlayPaymentResult with
                // a null or empty offerId. Other results are dropped and polling continues.
                it.orderStatus == OrderStatus.Timeout.code ||
                        stoppingStatuses.contains(it.orderStatus) &&
                        (it.orderStatus != OrderStatus.PendingGooglePlayPaymentResult.code || !it.offerId.isNullOrEmpty())
            }
            .subscribe {
                if (it.orderStatus == OrderStatus.Timeout.code) {
                    orderResponse.onError(Throwable("Order status polling failed with status ${it.orderStatus} and offer id ${it.offerId}"))
                } else {
                    orderResponse.onSuccess(it)
                }
                stopFlag.set(true)
            }
        return pollForStatus
    }

}
