/*
 * Sends a wishlist-add request and reports the outcome on two PublishSubjects instead of returning
 * it. addToWishlist subscribes to the service call on the io scheduler. Successes go to
 * addedToWishlistEvents and failures pass through onError to failedAddToWishlistEvents.
 * PublishSubject does not replay, so callers should subscribe to both streams before calling
 * addToWishlist.
 */
package com.mirivio.android.wishlist.api

import com.mirivio.android.util.rxError
import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException

class AddToWishlistApi(
    private val wishlistOneStoreService: WishlistOneStoreService,
    private val addToWishlistRequestBody: WishlistRequestBody
) {

    /**
     * Each set disposes the previous subscription, so a second call while a request is running
     * stops the first one from delivering its result.
     */
    private val disposable = SerialDisposable()
    private val addedToWishlistEvents = PublishSubject.create<WishlistResponse>()
    private val failedAddToWishlistEvents = PublishSubject.create<Throwable>()

    fun addedToWishlistEvents(): Observable<WishlistResponse> = addedToWishlistEvents

    fun failedAddToWishlistEvents(): Observable<Throwable> = failedAddToWishlistEvents

    /**
     * No observeOn is applied here, so subscribers must not assume they run on the main thread.
     */
    fun addToWishlist() {
        disposable.set(
            wishlistOneStoreService.updateWishlist(addToWishlistRequestBody)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        addedToWishlistEvents.onNext(response)
                    },
                    { throwable ->
                        onError(throwable)
                    }
                )
        )
    }

    private fun onError(throwable: Throwable) {

        // Network errors are passed on as they are; anything else becomes an AddToWishlistError
        when (throwable) {
            is IOException -> {
                failedAddToWishlistEvents.onNext(throwable)
            }
            else -> {
                failedAddToWishlistEvents.onNext(AddToWishlistError())
            }
        }
        rxError(this, "Error while adding to wishlist")
    }
}
