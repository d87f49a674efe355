/*
 * Links the bottom sheet to the shared emitters: a billing-info confirmation closes the view, and
 * a close from the view is forwarded to ConfirmBillingInfoCloseEmitter. Both subscriptions live
 * only between onStart and onStop.
 */
package com.mirivio.android.billing.billingInfo.confirmbillinginfo

import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter
import io.reactivex.disposables.CompositeDisposable

class ConfirmBillingInfoPresenter(
    private val confirmBillingInfoView: ConfirmBillingInfoView,
    private val billingInfoConfirmedEmitter: BillingInfoConfirmedEmitter,
    private val confirmBillingInfoCloseEmitter: ConfirmBillingInfoCloseEmitter
) {

    private val subscriptions = CompositeDisposable()

    fun onStart() {
        subscriptions.add(
            billingInfoConfirmedEmitter.listenToEvents()
                .subscribe {
                    // Closing this way does not emit the view's close events, so the close emitter
                    // fires only for user-initiated closes.
                    confirmBillingInfoView.closeView()
                }
        )

        subscriptions.add(
            confirmBillingInfoView.getCloseEvents()
                .subscribe {
                    confirmBillingInfoCloseEmitter.onConfirmBillingInfoClosed()
                }
        )
    }

    fun onStop() {
        // clear disposes the subscriptions but keeps the container usable, so a later onStart
        // subscribes again.
        subscriptions.clear()
    }
}
