package com.mirivio.android.billing.billingInfo

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

// Used to detect when billing info is confirmed
class BillingInfoConfirmedEmitter {

    /**
     * A PublishSubject replays nothing, so only current subscribers see a confirmation.
     */
    private val events = PublishSubject.create<Unit>()

    fun onBillingInfoConfirmed() {
        events.onNext(Unit)
    }

    fun listenToEvents() : Observable<Unit> {
        return events
    }
}
