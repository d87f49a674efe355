/*
 * Adapts cart operations to the repository. Each add, remove and fetch request carries the store
 * front read from the provider at call time, so a changed store front applies to the next call.
 * Stream and cart reads and the local reset pass straight through without a store front.
 */
package com.mirivio.cart.controller

import com.mirivio.cart.data.CartRepository
import com.mirivio.cart.data.remote.request.AddCartItemsRequest
import com.mirivio.cart.data.remote.request.RemoveCartItemsRequest
import com.mirivio.cart.usage.CartStoreFrontProvider

internal class CartControllerImpl(
    private val storeFrontProvider: CartStoreFrontProvider,
    private val cartRepository: CartRepository,
) : CartController {
    override fun getCartStream() = cartRepository.getCartStream()

    override suspend fun getCart() = cartRepository.getCart()

    /**
     * Single-item calls wrap the id in a one-element list, so they share the repository path with
     * the batch calls.
     */
    override suspend fun addCartItem(itemId: String) =
        cartRepository.addCartItems(AddCartItemsRequest(storeFrontProvider.getStoreFront(), listOf(itemId)))

    override suspend fun addCartItems(itemIds: List<String>) =
        cartRepository.addCartItems(AddCartItemsRequest(storeFrontProvider.getStoreFront(), itemIds))

    override suspend fun removeCartItem(itemId: String) =
        cartRepository.removeCartItems(RemoveCartItemsRequest(storeFrontProvider.getStoreFront(), listOf(itemId)))

    override suspend fun removeCartItems(itemIds: List<String>) =
        cartRepository.removeCartItems(RemoveCartItemsRequest(storeFrontProvider.getStoreFront(), itemIds))

    override suspend fun fetchCart() = cartRepository.fetchCart(storeFrontProvider.getStoreFront())

    override suspend fun resetCartDB() = cartRepository.resetCartDB()
}
