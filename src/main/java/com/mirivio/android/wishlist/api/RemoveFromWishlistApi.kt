/*
 * Sends a wishlist-remove request and publishes the result on two non-replaying subjects, one for
 * responses and one for failures. removeFromWishlist runs the service call on the io scheduler.
 * onError passes IOExceptions through unchanged and replaces all other errors with
 * RemoveFromWishlistError. Events emitted before a caller subscribes are lost.
 */
package com.mirivio.android.wishlist.api

import com.mirivio.android.util.rxError
import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException

class RemoveFromWishlistApi(
    private val wishlistOneStoreService: WishlistOneStoreService,
    private val removeFromWishlistRequestBody: WishlistRequestBody
) {

    /**
     * Holds only the latest request; calling removeFromWishlist again disposes the earlier
     * subscription, so that request never emits.
     */
    private val disposable = SerialDisposable()
    private val removedFromWishlistEvents = PublishSubject.create<WishlistResponse>()
    private val failedRemoveFromWishlistEvents = PublishSubject.create<Throwable>()

    fun removedFromWishlistEvents(): Observable<WishlistResponse> = removedFromWishlistEvents

    fun failedRemoveFromWishlistEvents(): Observable<Throwable> = failedRemoveFromWishlistEvents

    /**
     * Events are emitted without observeOn, so UI subscribers must switch threads themselves.
     */
    fun removeFromWishlist() {
        disposable.set(
            wishlistOneStoreService.updateWishlist(removeFromWishlistRequestBody)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        removedFromWishlistEvents.onNext(response)
                    },
                    { throwable ->
                        onError(throwable)
                    }
                )
        )
    }

    private fun onError(throwable: Throwable) {

        // Network errors are passed on as they are; anything else becomes a RemoveFromWishlistError
        when (throwable) {
            is IOException -> {
                failedRemoveFromWishlistEvents.onNext(throwable)
            }
            else -> {
                // Non-network failures lose their original cause here; only the type
                // RemoveFromWishlistError reaches subscribers.
                failedRemoveFromWishlistEvents.onNext(RemoveFromWishlistError())
            }
        }
        rxError(this, "Error while removing from wishlist")
    }
}
