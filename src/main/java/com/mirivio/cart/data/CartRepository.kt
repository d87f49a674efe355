/*
 * Keeps a local database copy of the shopping cart in step with the remote cart service and
 * exposes that copy to readers. Calls that change the cart go to the remote source on the injected
 * dispatcher. On a success status, the returned cart response is written through
 * saveCartResponseLocally, which reconciles the stored cart and item rows. Readers either observe
 * cartFlow, which rebuilds a Cart whenever the stored cart or its items change, or take a one-shot
 * snapshot with getCart.
 */
package com.mirivio.cart.data

import com.mirivio.cart.data.local.CartDB
import com.mirivio.cart.data.local.LocalCartDataSource
import com.mirivio.cart.data.remote.RemoteCartDataSource
import com.mirivio.cart.data.remote.request.AddCartItemsRequest
import com.mirivio.cart.data.remote.request.RemoveCartItemsRequest
import com.mirivio.cart.data.remote.response.CartResponse
import com.mirivio.cart.model.Cart

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class CartRepository(
    internal val localCartDataSource: LocalCartDataSource,
    private val remoteCartDataSource: RemoteCartDataSource,
    private val cartDB: CartDB,
    private val ioDispatcher: CoroutineContext
) {
    /**
     * Its value carries no meaning. Only its changes matter, because the combine in cartFlow
     * discards the value and emits again whenever it flips.
     */
    private val dbClearedFlow = MutableStateFlow(false)
    /**
     * flatMapLatest drops the item subscription of the previous cart as soon as a new cart row, or
     * none, is observed, so items are always read for the current cartId.
     */
    private val localCartFlow: Flow<Cart?> = localCartDataSource
        .observeCart()
        .flatMapLatest { cartEntity ->
            when {
                cartEntity == null -> flowOf(null)
                else -> {
                    val cartFlow = flowOf(cartEntity)
                    val cartItemsFlow = localCartDataSource.observeCartItems(cartEntity.cartId)
                    val entity = combine(cartFlow, cartItemsFlow) { cart, cartItems ->
                        cart.toCart(cartItems?.toCartItemList())
                    }
                    entity
                }
            }
        }

    /**
     * combine produces nothing until both flows have emitted. After that, each toggle re-sends the
     * latest cart, even when it is still null.
     */
    private val cartFlow: Flow<Cart?> = combine(dbClearedFlow, localCartFlow) { _, cart -> cart }

    suspend fun fetchCart(storeFront: String) {
        withContext(ioDispatcher) {
            val cartResponse = remoteCartDataSource.fetchCart(storeFront)
            saveCartResponseLocally(cartResponse)
        }
    }

    /**
     * The checkout result is passed straight through and nothing is written locally.
     */
    suspend fun getCheckoutResponse() = withContext(ioDispatcher) {
        remoteCartDataSource.checkoutCart()
    }

    fun getCartStream(): Flow<Cart?> = cartFlow

    /**
     * Reads once instead of observing, and returns null without querying items when no cart row is
     * stored.
     */
    suspend fun getCart(): Cart? {
        return withContext(ioDispatcher) {
            val cart = localCartDataSource.getCart()
            cart?.let {
                val cartItems = localCartDataSource.getCartItems(it.cartId)
                it.toCart(cartItems?.toCartItemList())
            }
        }
    }

    // A status of 1 means the remote operation succeeded
    suspend fun addCartItems(addCartItemsRequest: AddCartItemsRequest) = withContext(ioDispatcher) {
        val addCartItemResponse = remoteCartDataSource.addCartItems(addCartItemsRequest)
        if (addCartItemResponse.status == 1) {
            saveCartResponseLocally(addCartItemResponse.cartResponse)
        }
        addCartItemResponse
    }

    suspend fun removeCartItems(
        removeCartItemsRequest: RemoveCartItemsRequest
    ) = withContext(ioDispatcher) {
        val removeCartItemResponse = remoteCartDataSource.removeCartItems(removeCartItemsRequest)
        if (removeCartItemResponse.status != 1) {
            return@withContext removeCartItemResponse
        }
        // The named items are deleted before saving; the save below then reconciles whatever items
        // the response still lists.
        removeCartItemsRequest.productIds.forEach {
            localCartDataSource.deleteCartItemByProductId(it)
        }
        saveCartResponseLocally(removeCartItemResponse.cartResponse)
        removeCartItemResponse
    }

    /**
     * The remote call takes no id, so the caller must pass the id of the stored cart for both
     * local deletes to match.
     */
    suspend fun clearCartItems(cartId: String) = withContext(ioDispatcher) {
        val clearCartItemResponse = remoteCartDataSource.clearCartItems()
        if (clearCartItemResponse.status != 1) {
            return@withContext clearCartItemResponse
        }
        localCartDataSource.deleteCart(cartId)
        localCartDataSource.deleteCartItemByCartId(cartId)
        clearCartItemResponse
    }

    private suspend fun saveCartResponseLocally(cartResponse: CartResponse) {
        val cartEntity = cartResponse.toCartEntity()
        val selectedCartEntity = localCartDataSource.getCart()

        // A response without a cart means the remote cart is empty. If a cart is stored, every
        // table is wiped, and observers then see null.
        if (cartEntity == null) {
            if (selectedCartEntity == null) {
                // Toggle the flag so that cartFlow emits again
                dbClearedFlow.update { !it }
            } else {
                cartDB.clearAllTables()
            }
            return
        }

        // A different cartId means another cart replaced the stored one, so all tables are wiped
        // before the insert to leave no old rows behind.
        selectedCartEntity?.let {
            if (it.cartId != cartEntity.cartId) {
                cartDB.clearAllTables()
            }
        }

        localCartDataSource.insertCart(cartEntity)

        val cartItemEntityList = cartResponse.toCartItemsEntity()

        // An empty item list removes every stored item of this cart.
        if (cartItemEntityList.isEmpty()) {
            localCartDataSource.deleteCartItemByCartId(cartEntity.cartId)
            return
        }

        // Stored items whose productId is absent from the response are deleted, then the response
        // items are inserted. For example, stored A, B, C and response B, D leave B and D.
        val cartItems = localCartDataSource.getCartItems(cartEntity.cartId)
        cartItems?.forEach {
            if (cartItemEntityList.map { cartItemEntity -> cartItemEntity.productId }
                    .contains(it.productId).not()
            ) {
                localCartDataSource.deleteCartItemByProductId(it.productId)
            }
        }

        localCartDataSource.insertAllCartItem(cartItemEntityList)
    }

    /**
     * Wipes every table regardless of remote state, and observers then receive null.
     */
    suspend fun resetCartDB() {
        withContext(ioDispatcher) {
            cartDB.clearAllTables()
        }
    }
}
