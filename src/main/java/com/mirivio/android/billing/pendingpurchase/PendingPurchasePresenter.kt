/*
 * Turns the view's browse and close events into goToStore and closeBottomSheet calls, holding the
 * subscriptions until onDestroy.
 */
package com.mirivio.android.billing.pendingpurchase

import io.reactivex.disposables.CompositeDisposable

class PendingPurchasePresenter constructor(val view: PendingPurchaseView) {
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    fun onCreate() {
        compositeDisposable.add(view.browseEvents.subscribe { view.goToStore() })
        compositeDisposable.add(view.closeEvents.subscribe { view.closeBottomSheet() })
    }

    fun onDestroy() {
        // Unlike dispose, clear leaves the container reusable for a later onCreate.
        compositeDisposable.clear()
    }
}
