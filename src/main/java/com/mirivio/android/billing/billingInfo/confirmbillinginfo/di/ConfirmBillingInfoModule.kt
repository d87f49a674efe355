/*
 * Provides the presenter for the confirm-billing-info screen. It wires the screen's view together
 * with the emitter for confirmed billing info and the close emitter, so the presenter receives
 * both kinds of events.
 */
package com.mirivio.android.billing.billingInfo.confirmbillinginfo.di

import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoCloseEmitter
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoPresenter
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoView
import dagger.Provides

class ConfirmBillingInfoModule {
    @Provides
    fun provideConfirmBillingInfoPresenter(
        confirmBillingInfoView: ConfirmBillingInfoView,
        billingInfoConfirmedEmitter: BillingInfoConfirmedEmitter,
        confirmBillingInfoCloseEmitter: ConfirmBillingInfoCloseEmitter
    ): ConfirmBillingInfoPresenter {
        // Argument order must match the presenter's constructor: view, then confirmed emitter,
        // then close emitter.
        return ConfirmBillingInfoPresenter(confirmBillingInfoView, billingInfoConfirmedEmitter, confirmBillingInfoCloseEmitter)
    }
}
