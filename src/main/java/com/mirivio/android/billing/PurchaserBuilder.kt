/*
 * Collects optional callbacks and an activity, then hands them to a GoogleProductPurchaser in
 * build(). Every callback starts as a lambda that only logs that it was not set. A purchaser built
 * with few setters therefore still has a non-null handler for each event. Setters return the
 * builder for chaining and can be called in any order before build().
 */
package com.mirivio.android.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.screens.KoboActivity

class PurchaserBuilder {
    /**
     * Each default logs under the PurchaserBuilder tag and ignores its arguments.
     */
    private var onPurchaseUpdate: (BillingResult, List<Purchase>?) -> Unit = { _, _ -> Log.d("PurchaserBuilder", "nothing set for onPurchaseUpdate") }
    private var onQuery: (BillingResult, List<Purchase>?) -> Unit = { _, _ -> Log.d("PurchaserBuilder", "nothing set for onQuery") }
    private var onBillingFlowResponse: (Int?) -> Unit = { Log.d("PurchaserBuilder", "nothing set for onBillingFlowResponse") }
    private var onBillingServiceDisconnected: () -> Unit = { Log.d("PurchaserBuilder", "nothing set for onBillingServiceDisconnected") }
    private var onError: () -> Unit = { Log.d("PurchaserBuilder", "nothing set for onError") }
    private var onPurchaseAcknowledged: (BillingResult) -> Unit = { Log.d("PurchaserBuilder", "nothing set for onPurchaseAcknowledged") }
    /**
     * Stays null unless setActivity is called, and build() passes it through unchanged.
     */
    private var activity: KoboActivity? = null

    fun setOnPurchaseUpdate(callback: (BillingResult, List<Purchase>?) -> Unit): PurchaserBuilder {
        onPurchaseUpdate = callback
        return this
    }

    fun setOnQuery(callback: (BillingResult, List<Purchase>?) -> Unit): PurchaserBuilder {
        onQuery = callback
        return this
    }

    fun setOnBillingFlowResponse(callback: (Int?) -> Unit): PurchaserBuilder {
        onBillingFlowResponse = callback
        return this
    }

    fun setOnBillingServiceDisconnected(callback: () -> Unit): PurchaserBuilder {
        onBillingServiceDisconnected = callback
        return this
    }

    fun setOnError(callback: () -> Unit): PurchaserBuilder {
        onError = callback
        return this
    }

    fun setOnPurchaseAcknowledged(callback: (BillingResult) -> Unit): PurchaserBuilder {
        onPurchaseAcknowledged = callback
        return this
    }

    /**
     * Accepts null, which clears any activity set earlier.
     */
    fun setActivity(activity: KoboActivity?): PurchaserBuilder {
        this.activity = activity
        return this
    }

    /**
     * Arguments are positional, so their order here must match the GoogleProductPurchaser
     * constructor. The builder is not reset, so calling build() again yields another purchaser
     * with the same settings.
     */
    fun build(): ProductPurchaser {
        return GoogleProductPurchaser(
            activity,
            onPurchaseUpdate,
            onBillingFlowResponse,
            onBillingServiceDisconnected,
            onPurchaseAcknowledged,
            onQuery,
            onError
        )
    }
}
