/*
 * Closes the edit view whenever a billing-info-confirmed event arrives while the view is started.
 */
package com.mirivio.android.billing.billingInfo.editbillinginfo

import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter for editing billing info
 */
class EditBillingInfoPresenter(private val editBillingInfoView: EditBillingInfoView,
                               private val emitter: BillingInfoConfirmedEmitter) {

    private val subscriptions: CompositeDisposable = CompositeDisposable()

    fun onStart() {
        subscriptions.add(emitter.listenToEvents().subscribe({
            editBillingInfoView.closeView()
        }))
    }

    fun onStop() {
        // clear disposes the subscription but keeps the container usable, so a later onStart can
        // subscribe again.
        subscriptions.clear()
    }
}
