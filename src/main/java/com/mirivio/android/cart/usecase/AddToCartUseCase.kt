/*
 * Adds products to the cart: exactly one ID uses the single-item call, and any other count,
 * including zero, uses the batch call.
 */
package com.mirivio.android.cart.usecase

import com.mirivio.cart.controller.CartController

class AddToCartUseCase(
    private val cartController: CartController,
) {

    suspend operator fun invoke(productIds: List<String>) =
        if (productIds.size == 1) cartController.addCartItem(productIds.first())
        else cartController.addCartItems(productIds)
}
