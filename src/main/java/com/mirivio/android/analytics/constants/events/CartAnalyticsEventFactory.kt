/*
 * Builds cart analytics events in two forms: BigData events through
 * AnalyticsEvent.createBigDataEvent, and GA4 events named by a FirebaseEvents value with a Bundle
 * of parameters. The factory holds no state, so each call returns a new event. The BigData
 * go-to-cart and add methods carry an "Origin" pair whose value is always null, while their GA4
 * counterparts take the origin as a caller-supplied string under the key "origin".
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle
import androidx.core.util.Pair
import com.mirivio.android.analytics.ga4analytics.FirebaseEvents

class CartAnalyticsEventFactory {
    // BigData
    fun createGOToCartEvent(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent("GoToCart", Pair("Origin", null))

    /**
     * The Origin value is null here; only the GA4 variant carries a real origin.
     */
    fun createAddToCartEvent(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent("AddToCart", Pair("Origin", null))

    fun createAddSeriesToCartEvent(): AnalyticsEvent =
            AnalyticsEvent.createBigDataEvent("AddSeriesToCart", Pair("Origin", null))

    /**
     * Checkout and the remove events carry no Origin pair at all.
     */
    fun createCartCheckoutEvent(): AnalyticsEvent = AnalyticsEvent.createBigDataEvent("CartCheckout")

    fun createCartRemoveAllEvent(): AnalyticsEvent = AnalyticsEvent.createBigDataEvent("CartRemoveAll")

    fun createCartRemoveItemEvent(): AnalyticsEvent = AnalyticsEvent.createBigDataEvent("CartRemoveItem")


    // GA4
    fun createGOToCartEventGA4(origin:String) = AnalyticsGA4Event(FirebaseEvents.GO_TO_CART.value,
            Bundle().also {
                it.putString("origin", origin)
            }
    )

    fun createAddToCartEventGA4(origin:String) = AnalyticsGA4Event(FirebaseEvents.ADD_TO_CART.value,
            Bundle().also {
                it.putString("origin", origin)
            }
    )

    /**
     * Sends the same ADD_TO_CART name and bundle shape as createAddToCartEventGA4, so in GA4 only
     * the origin string separates a series add from a single add.
     */
    fun createAddSeriesToCartEventGA4(origin:String) = AnalyticsGA4Event(
            FirebaseEvents.ADD_TO_CART.value,
            Bundle().also {
                it.putString("origin", origin)
            }
    )

    /**
     * An empty Bundle means the event is sent with no parameters.
     */
    fun createCartCheckoutEventGA4() = AnalyticsGA4Event(FirebaseEvents.CART_CHECKOUT.value,
            Bundle())

    fun createCartRemoveAllEventGA4() = AnalyticsGA4Event(FirebaseEvents.CART_REMOVE_ALL.value,
            Bundle())

    fun createCartRemoveItemGA4() = AnalyticsGA4Event(FirebaseEvents.CART_REMOVE_ITEM.value,
            Bundle())
}
