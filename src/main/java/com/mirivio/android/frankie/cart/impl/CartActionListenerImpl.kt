/*
 * Handles cart UI events for the app. When checkout completes, it navigates either to the purchase
 * preview screen or to the web checkout page. Cart actions are recorded in analytics: checkout,
 * add and remove events go to both the GA4 and the Analytics trackers, while the review cart event
 * goes only to the billing analytics. Both navigation methods cast the given activity to
 * FragmentActivity, so they throw ClassCastException if they are handed a plain Activity.
 */
package com.mirivio.android.frankie.cart.impl

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.billing.analytics.BillingAnalytics
import com.mirivio.android.billing.analytics.models.BDEvent
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.cart.navigation.CartUIEventListener

/**
 * Implementation of CartActionListener
 */
class CartActionListenerImpl(
    private val navigation: Navigation,
    private val ppxAnalytics: BillingAnalytics,
    private val bigDataAnalytics: Analytics,
    private val gA4Analytics: GA4Analytics,
    private val purchaseHelper: PurchaseHelper
) : CartUIEventListener {
    override fun onCartCheckoutComplete(
        activity: Activity,
        orderId: String,
        shoppingCartId: String,
        closeCart: () -> Unit
    ) {
        // Both trackers record the checkout before the preview screen is launched.
        gA4Analytics.trackCreateCartCheckoutEvent()
        bigDataAnalytics.trackCreateCartCheckoutEvent()
        // closeCart becomes the error callback of the preview launch, so an error there can close
        // the cart.
        navigation.launchPurchasePreviewActivityFromCart(
            activity as FragmentActivity,
            orderId,
            shoppingCartId,
            closeCart
        )
    }

    override fun onCartWebCheckoutComplete(activity: Activity) {
        purchaseHelper.launchWebCartCheckoutPage(
            activity = activity as FragmentActivity
        )
    }

    /**
     * Reports the cart review outcome as a ReviewCart event and passes the untyped product list
     * through exactly as received.
     */
    override fun onReviewCartAnalyticsEvent(
        shoppingCartId: String,
        success: Boolean,
        products: List<Any>
    ) {
        ppxAnalytics.sendReviewCartEvent(
            BDEvent.ReviewCart,
            products,
            success,
            shoppingCartId
        )
    }

    override fun trackRemoveAllItemsEvent() {
        gA4Analytics.trackCreateCartRemoveAllEvent()
        bigDataAnalytics.trackCreateCartRemoveAllEvent()
    }

    override fun trackRemoveItemEvent() {
        gA4Analytics.trackCreateCartRemoveItemEvent()
        bigDataAnalytics.trackCreateCartRemoveItemEvent()
    }

    override fun trackAddItemToCart() {
        // Both trackers record the cart as the origin of the add.
        gA4Analytics.trackCreateAddToCartEvent(Origin.CART)
        bigDataAnalytics.trackCreateAddToCartEvent(Origin.CART)
    }
}
