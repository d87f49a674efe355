/*
 * Bridges the cart to a React Native screen: it reports the cart's item count and opens the cart
 * screen after logging analytics. cartStateFlow shares cartController.cartStream. onResume starts
 * a collector that sends the count as "NumberOfItemsInCartChanged" through rnEventHandler, and
 * onPause stops it. onDestroy cancels every job in the scope. Events are dropped while no handler
 * has been set through setRNEventHandler.
 */
package com.mirivio.android.screens.reactnative.modules.helper

import android.app.Activity
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.reactnative.RNEventHandler
import com.mirivio.cart.controller.CartController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class CartHelper(
    private val cartController: CartController,
    private val navigation: Navigation,
    private val bigDataAnalytics: Analytics,
    private val gA4Analytics: GA4Analytics
) {

    private val coroutineScope = CoroutineScope(Job())
    /**
     * WhileSubscribed keeps the upstream stream running only while collectionJob collects. The
     * null start value reaches the first collector as a count of 0, before any cart arrives.
     */
    private val cartStateFlow = cartController.cartStream.stateIn(coroutineScope, SharingStarted.WhileSubscribed(), null)
    private var collectionJob: Job? = null
    internal var rnEventHandler: RNEventHandler? = null

    suspend fun getNumberOfItemsInCart(): Int {
        val cart = cartController.getCart()
        // A missing cart and a cart with null items both count as 0.
        return cart?.cartItems?.size ?: 0
    }

    fun goToCart(activity: Activity, origin: Origin) {
        gA4Analytics.trackCreateGOToCartEvent(origin)
        bigDataAnalytics.trackCreateGOToCartEvent(origin)
        navigation.goToCart(activity)
    }

    fun setRNEventHandler(rnEventHandler: RNEventHandler) {
        this.rnEventHandler = rnEventHandler
    }

    private fun collectNumberOfItemsInCartChanged() {
        // Cancelling the previous collector first means repeated onResume calls never leave two
        // collectors sending duplicate events.
        collectionJob?.cancel()
        collectionJob = coroutineScope.launch {
            cartStateFlow.collect { cart ->
                if (isActive) {
                    rnEventHandler?.sendEvent(
                        "NumberOfItemsInCartChanged",
                        cart?.cartItems?.size ?: 0
                    )
                }
            }
        }
    }

    fun onResume() {
        collectNumberOfItemsInCartChanged()
    }

    fun onPause() {
        collectionJob?.cancel()
    }

    fun onDestroy() {
        // Cancels only the children, so the scope itself stays usable and a later onResume can
        // launch again.
        coroutineScope.coroutineContext.cancelChildren()
    }

}
