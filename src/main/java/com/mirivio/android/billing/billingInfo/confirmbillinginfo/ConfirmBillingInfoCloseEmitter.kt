package com.mirivio.android.billing.billingInfo.confirmbillinginfo

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

// Used to detect when the confirm billing info view is closed
class ConfirmBillingInfoCloseEmitter {

    /**
     * A PublishSubject replays nothing, so only current subscribers see a close.
     */
    private val events = PublishSubject.create<Unit>()

    fun onConfirmBillingInfoClosed() {
        events.onNext(Unit)
    }

    fun listenToEvents() : Observable<Unit> {
        return events
    }
}
