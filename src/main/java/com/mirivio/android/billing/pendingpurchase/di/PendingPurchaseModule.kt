/*
 * Provides a PendingPurchasePresenter built around the injected PendingPurchaseView, held under
 * PendingPurchaseScope so one presenter is reused within that scope.
 */
package com.mirivio.android.billing.pendingpurchase.di

import com.mirivio.android.billing.pendingpurchase.PendingPurchasePresenter
import com.mirivio.android.billing.pendingpurchase.PendingPurchaseView

import dagger.Provides

class PendingPurchaseModule {
    @PendingPurchaseScope
    @Provides
    fun providePendingPurchase(pendingPurchaseView: PendingPurchaseView): PendingPurchasePresenter {
        return PendingPurchasePresenter(
            pendingPurchaseView
        )
    }
}
