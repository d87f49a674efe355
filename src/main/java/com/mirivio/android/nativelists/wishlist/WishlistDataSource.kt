/*
 * Fetches the user's wishlist on an io thread and publishes the result on the main thread through
 * events(). A failure is sent to listenToError() and then logged.
 */
package com.mirivio.android.nativelists.wishlist

import com.mirivio.android.nativelists.NativeListDataSource
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class WishlistDataSource(
    private val oneStore: OneStore
) : NativeListDataSource {
    private val TAG = WishlistDataSource::class.java.simpleName
    /**
     * A PublishSubject delivers only to observers subscribed at the moment of emission, so a
     * result that arrives while the presenter is paused is not replayed.
     */
    private val contentEvents = PublishSubject.create<Any>()
    private val listenError = PublishSubject.create<Any>()

    override fun loadContent() {
        oneStore.getUserWishlist()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { listenError.onNext(Any()) }
            .subscribe(contentEvents::onNext) { RxHelper.errorAction(TAG, "error while loading wishlist") }
    }

    override fun events(): Observable<*> = contentEvents
    override fun listenToError(): Observable<*> = listenError
}
