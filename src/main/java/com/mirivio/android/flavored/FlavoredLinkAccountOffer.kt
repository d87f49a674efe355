/*
 * Default no-op offer: it never asks to be shown, and its event stream completes at once without
 * items.
 */
package com.mirivio.android.flavored

import io.reactivex.Observable

interface FlavoredLinkAccountOffer {

    fun start() {
    }

    fun shouldShowOffer(): Boolean {
        return false
    }

    fun getShowOfferEvents(): Observable<*> {
        return Observable.empty<Any>()
    }

    fun onShowOffer() {
    }

}
