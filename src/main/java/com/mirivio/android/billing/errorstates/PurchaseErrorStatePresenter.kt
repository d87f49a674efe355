/*
 * Maps the error-state extras of a Bundle to one of four screens and tells the view which screen
 * to load. It then subscribes to the view's main button to choose what that button does. All
 * subscriptions go into one container, which onDestroy clears.
 */
package com.mirivio.android.billing.errorstates

import android.os.Bundle
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter for the purchase error flows.
 */
class PurchaseErrorStatePresenter(val purchaseErrorStateView: PurchaseErrorStateView) {

    private val viewSubscriptions = CompositeDisposable()

    fun setStateForBundle(args: Bundle) {
        // A missing or unrecognized ERROR_STATE falls to the default branch. For example,
        // ERROR_STATE "OFFLINE" loads the offline screen, whose button finishes the activity. With
        // no ERROR_STATE and no KNOWN_ERRORS, the generic error is shown with an empty string.
        when (args.getString("ERROR_STATE")) {
            "CONTENT_ALREADY_OWNED" -> setupContentAlreadyOwnedState((args.getString("CONTENT_TYPE")))
            "ITEM_NOT_AVAILABLE" -> setupItemNotAvailableState(args.getString("COUNTRY", ""))
            "OFFLINE" -> setupOfflineState()
            else -> setupDefaultState((args.getString("KNOWN_ERRORS", "")))
        }
    }

    fun onDestroy() {
        viewSubscriptions.clear()
    }

    private fun setupItemNotAvailableState(countryCode: String) {
        purchaseErrorStateView.loadItemNotAvailable(countryCode)
        // Each setup method adds exactly one main-button subscription to the shared container.
        viewSubscriptions.add(purchaseErrorStateView.mainBtnEvents.subscribe({
            purchaseErrorStateView.goToStore()
        }))
    }

    private fun setupContentAlreadyOwnedState(contentType: String?) {
        purchaseErrorStateView.loadContentAlreadyExist()
        viewSubscriptions.add(purchaseErrorStateView.mainBtnEvents.subscribe({
            purchaseErrorStateView.goToMyBooks(contentType)
        }))
    }

    private fun setupOfflineState() {
        purchaseErrorStateView.loadOffline()
        viewSubscriptions.add(purchaseErrorStateView.mainBtnEvents.subscribe({
            purchaseErrorStateView.finishActivity()
        }))
    }

    private fun setupDefaultState(knownErrors: String?) {
        purchaseErrorStateView.showErrorStateGeneric(knownErrors)
        viewSubscriptions.add(purchaseErrorStateView.mainBtnEvents.subscribe({
            purchaseErrorStateView.finishActivity()
        }))
    }

}
