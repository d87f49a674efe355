/*
 * Sends billing analytics events that combine caller-supplied purchase details with funnel metrics
 * from FunnelMetricsProvider. Each method subscribes to getFunnelMetrics() and, on success, passes
 * the merged fields to Analytics; on failure it routes to rxError with a message specific to that
 * event. The returned Disposable is discarded, so nothing here can cancel a call, and each method
 * returns before tracking happens.
 */
package com.mirivio.android.billing.analytics

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.billing.analytics.models.BDEvent
import com.mirivio.android.billing.network.FunnelMetricsProvider
import com.mirivio.android.util.rxError
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BillingAnalytics (
    private val analytics: Analytics,
    private val funnelMetricsProvider: FunnelMetricsProvider
) {
    /**
     * Day/month/year pattern with the default locale; only sendBillingInfoChangedEvent uses it, to
     * stamp the current time.
     */
    private val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    /**
     * The billing country comes from the caller, while platform id, affiliate id and purchase
     * history come from the funnel metrics.
     */
    fun sendBillingEvent(
        bdEvent: BDEvent,
        purchaseId: String,
        productId: String,
        productType: String,
        billingCountry: String,
        koboOrderId: String,
        billingResponseCode: String,

        ) {
        // Both subscription and observation use the io scheduler, so the metrics fetch and the
        // tracking call run off the caller's thread.
        funnelMetricsProvider.getFunnelMetrics()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {

                    analytics.trackBillingEvent(
                        bdEvent.eventType,
                        billingCountry,
                        purchaseId,
                        it.platformId,
                        it.affiliateId,
                        productId,
                        productType,
                        it.hasPurchased,
                        koboOrderId,
                        billingResponseCode
                    )
                },
                rxError("something went wrong while sending BD billing analytic events")
            )
    }

    /** The cart's review step: its id as the purchase id, its product ids, and whether the review succeeded. */
    fun sendReviewCartEvent(bdEvent: BDEvent, products: List<Any>, success: Boolean, shoppingCartId: String) {
        funnelMetricsProvider.getFunnelMetrics()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // The country is the metrics geo rather than a parameter. Product ids are
                    // joined with commas via each element's toString, e.g. ["a","b"] becomes
                    // "a,b". Product type and order id are sent empty, and success fills the
                    // response-code slot as "true" or "false".
                    analytics.trackBillingEvent(bdEvent.eventType, it.geo, shoppingCartId, it.platformId, it.affiliateId,
                        products.joinToString(","), "", it.hasPurchased, "", success.toString())
                },
                rxError("something went wrong while sending BD review cart analytic event")
            )
    }

    /**
     * Sends both the previous and the updated billing country, along with the metrics geo and a
     * timestamp.
     */
    fun sendBillingInfoChangedEvent(
        purchaseId: String,
        productId: String,
        productType: String,
        updatedBillingCountry: String,
        previousBillingCountry: String,
        koboOrderId: String,
        billingResponseCode: String
    ) {
        // No scheduler is set, so the callback runs on whichever thread the funnel metrics source
        // emits on.
        funnelMetricsProvider.getFunnelMetrics()
            .subscribe(
                {
                    // The timestamp is formatted when the metrics arrive, not when this method is
                    // called.
                    analytics.trackBillingInfoChangedEvent(
                        sdf.format(Calendar.getInstance().timeInMillis),
                        it.geo,
                        previousBillingCountry,
                        updatedBillingCountry,
                        purchaseId,
                        it.platformId,
                        it.affiliateId,
                        productId,
                        productType,
                        it.hasPurchased,
                        koboOrderId,
                        billingResponseCode
                    )
                },
                rxError("something went wrong while sending BD billing info changed analytics event")
            )
    }
}
