/*
 * Groups a Play Billing result, its purchase and the stored PendingPurchase row into one value.
 */
package com.mirivio.android.billing.network.models

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class PendingBillingModel(
    val billingResult: BillingResult,
    val purchase: Purchase,
    val pendingPurchase: PendingPurchase,
)
