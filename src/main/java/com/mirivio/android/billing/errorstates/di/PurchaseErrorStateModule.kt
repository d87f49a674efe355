/*
 * Builds a PurchaseErrorStatePresenter bound to the given PurchaseErrorStateView, creating a new
 * presenter on each call.
 */
package com.mirivio.android.billing.errorstates.di

import com.mirivio.android.billing.errorstates.PurchaseErrorStatePresenter
import com.mirivio.android.billing.errorstates.PurchaseErrorStateView

class PurchaseErrorStateModule() {
    fun providePurchaseErrorState(errorStatesActivity: PurchaseErrorStateView) =
            PurchaseErrorStatePresenter(errorStatesActivity)
}
