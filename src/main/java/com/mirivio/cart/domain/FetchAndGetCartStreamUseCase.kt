/*
 * Fetches the cart for the current storefront, then returns the repository's stream of cart
 * updates.
 */
package com.mirivio.cart.domain

import com.mirivio.cart.data.CartRepository
import com.mirivio.cart.model.Cart
import com.mirivio.cart.usage.CartStoreFrontProvider
import kotlinx.coroutines.flow.Flow

class FetchAndGetCartStreamUseCase(
    private val cartRepository: CartRepository,
    private val storeFrontProvider: CartStoreFrontProvider
) {

    suspend operator fun invoke(): Flow<Cart?> {
        // The fetch is awaited before the stream is returned, so it finishes before the caller
        // starts collecting.
        cartRepository.fetchCart(storeFrontProvider.getStoreFront())
        return cartRepository.getCartStream()
    }
}
