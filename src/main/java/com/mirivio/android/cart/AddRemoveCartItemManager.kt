/*
 * Runs add-to-cart and remove-from-cart requests as coroutines on the injected main dispatcher and
 * reports their progress to one optional listener. Each request first emits a start event, then
 * calls its use case and maps the returned status to a success, already-added or error event. Any
 * exception is logged and turned into the matching error event. Successful adds also send
 * analytics to both trackers. The listener should be set before requests start, because events
 * raised while it is null are not delivered.
 */
package com.mirivio.android.cart

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.cart.listener.AddRemoveCartItemListener
import com.mirivio.android.cart.listener.CartItemEvent
import com.mirivio.android.cart.usecase.AddToCartUseCase
import com.mirivio.android.cart.usecase.RemoveFromCartUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AddRemoveCartItemManager(
    private val addToCartUseCase: AddToCartUseCase,
    private val removeFromCartUseCase: RemoveFromCartUseCase,
    private val analyticsGA4: GA4Analytics,
    private val analytics: Analytics,
    private val mainDispatcher: CoroutineDispatcher
) {

    private val TAG = AddRemoveCartItemManager::class.java.simpleName
    private var addRemoveCartItemListener: AddRemoveCartItemListener? = null
    /**
     * Pairs the main dispatcher with a Job so every request launched below runs in this one scope.
     */
    private val coroutineScope = CoroutineScope(mainDispatcher + Job())

    /**
     * A null id is ignored and raises no events. Otherwise it becomes a one-element list, which
     * later selects the single-item analytics path.
     */
    fun addToCart(productId: String?) {
        if (productId == null) {
            return
        }
        return addToCart(listOf(productId))
    }

    fun addToCart(productIds: List<String>) {
        Log.i(TAG, "addToCart: ${productIds}")
        // An empty list returns before any coroutine is launched, so the listener gets no start
        // event.
        if (productIds.isEmpty()) {
            return
        }

        coroutineScope.launch {
            try {
                addRemoveCartItemListener?.onAddRemoveCartItemEvent(productIds,
                    CartItemEvent.ADD_CART_START)
                val addToCartResult = addToCartUseCase.invoke(productIds)
                // Status 1 means added, 6 means the item was already in the cart
                when (addToCartResult.status) {
                    1 -> {
                        handleItemAddedSuccess(
                            productIds
                        )
                    }

                    6 -> {
                        handleItemAlreadyAdded(productIds)
                    }

                    else -> {
                        handleItemAddedError(productIds)
                    }
                }
            } catch (e: Exception) {
                Log.nonFatal(e.message)
                handleItemAddedError(productIds)
            }
        }
    }

    private fun handleItemAddedSuccess(productIds: List<String>) {
        addRemoveCartItemListener?.onAddRemoveCartItemEvent(productIds,
            CartItemEvent.ADD_CART_SUCCESS)
        val origin = Origin.WEB_STORE
        // For example, ids [a] send add-to-cart events, while ids [a, b] send add-series events to
        // both trackers.
        if (productIds.size == 1) {
            analyticsGA4.trackCreateAddToCartEvent(origin)
            analytics.trackCreateAddToCartEvent(origin)
        } else {
            analyticsGA4.trackCreateAddSeriesToCartEvent(origin)
            analytics.trackCreateAddSeriesToCartEvent(origin)
        }
    }

    private fun handleItemAlreadyAdded(productIds: List<String>) {
        addRemoveCartItemListener?.onAddRemoveCartItemEvent(productIds,
            CartItemEvent.ITEM_ALREADY_ADDED)
    }

    private fun handleItemAddedError(productIds: List<String>) {
        addRemoveCartItemListener?.onAddRemoveCartItemEvent(productIds,
            CartItemEvent.ADD_CART_ERROR)
    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    fun setAddRemoveCartItemListener(addRemoveCartItemListener: AddRemoveCartItemListener) {
        this.addRemoveCartItemListener = addRemoveCartItemListener
    }

    /**
     * Unlike addToCart, an empty list is not filtered out here and is still passed to the use
     * case.
     */
    fun removeFromCart(productIds: List<String>) {
        Log.i(TAG, "removeFromCart: ${productIds}")
        coroutineScope.launch {
            try {
                addRemoveCartItemListener?.onAddRemoveCartItemEvent(productIds,
                    CartItemEvent.REMOVE_CART_START)
                val removeFromCartResponse = removeFromCartUseCase.invoke(productIds)

                // Status 1 means the removal succeeded
                if (removeFromCartResponse.status == 1) {
                    addRemoveCartItemListener?.onAddRemoveCartItemEvent(productIds,
                        CartItemEvent.REMOVE_CART_SUCCESS)
                } else {
                    addRemoveCartItemListener?.onAddRemoveCartItemEvent(productIds,
                        CartItemEvent.REMOVE_CART_ERROR)
                }
            } catch (e: Exception) {
                Log.nonFatal(e.message)
                addRemoveCartItemListener?.onAddRemoveCartItemEvent(productIds,
                    CartItemEvent.REMOVE_CART_ERROR)
            }
        }
    }


}
