/*
 * Handles the thank-you sheet's logic. onCreate asks for a library sync, subscribes to the view's
 * two event streams, sends the thank-you billing event, and records the purchase with user
 * tracking. Both subscriptions sit in one CompositeDisposable until onDestroy disposes them. The
 * view's subjects do not replay, so onCreate must run before the view can emit.
 */
package com.mirivio.android.billing.postpurchase

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.billing.analytics.BillingAnalytics
import com.mirivio.android.billing.analytics.models.BDEvent
import com.mirivio.android.library.sync.LibrarySyncManager
import com.mirivio.android.util.UserTracking

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class PostPurchasePresenter @Inject constructor(
    val view: PostPurchaseView,
    private val librarySyncManager: LibrarySyncManager,
    private val billingAnalytics: BillingAnalytics,
    private val userTracking: UserTracking,
    private val analytics: Analytics
) {

    private val viewSubscriptions = CompositeDisposable()

    fun onCreate(
        purchaseId: String?,
        productId: String?,
        contentType: String?,
        billingCountry: String?,
        koboOrderId: String?
    ) {
        librarySyncManager.doLibrarySyncIfPossible(true)

        // On a My Books tap, navigation runs first and the OpenLibraryEvent follows, using the ids
        // captured when onCreate was called.
        viewSubscriptions.add(
            view.goToMyBooksEvents.subscribe { type ->
                view.goToMyBooks(type)
                sendBDThankYouPageEvent(
                    BDEvent.OpenLibraryEvent,
                    purchaseId,
                    productId,
                    contentType,
                    billingCountry,
                    koboOrderId,
                )
            }
        )

        viewSubscriptions.add(
            view.dismissEvents.subscribe {
                view.closeThankYouPage()
            }
        )

        sendBDThankYouPageEvent(
            BDEvent.ThankYouPageEvent,
            purchaseId,
            productId,
            contentType,
            billingCountry,
            koboOrderId,
        )

        // The match is exact and case-sensitive: only "Book" counts as a book purchase. Any other
        // non-null type, such as "" or "Audiobook", is tracked as an audiobook, so "" with product
        // "123" calls trackAcquireAudiobook("123").
        if (contentType != null && productId != null) {
            if (contentType == "Book") {
                userTracking.trackPurchaseBook(productId)
            } else {
                userTracking.trackAcquireAudiobook(productId)
            }
        }
    }

    private fun sendBDThankYouPageEvent(
        event: BDEvent,
        purchaseId: String?,
        productId: String?,
        contentType: String?,
        billingCountry: String?,
        koboOrderId: String?
    ) {
        // All five values must be non-blank, otherwise the event is dropped without notice. The
        // view passes "" for any missing argument, which blocks every event.
        if (!purchaseId.isNullOrBlank() && !productId.isNullOrBlank() && !contentType.isNullOrBlank() && !billingCountry.isNullOrBlank() && !koboOrderId.isNullOrBlank()) {
            billingAnalytics.sendBillingEvent(
                event,
                purchaseId,
                productId,
                contentType,
                billingCountry,
                koboOrderId,
                "0"
            )
        }
    }

    /**
     * A disposed CompositeDisposable disposes anything added later, so calling onCreate again
     * after this would leave its subscriptions inactive.
     */
    fun onDestroy() {
        viewSubscriptions.dispose()
    }
}
