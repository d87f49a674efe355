/*
 * Removes products from the cart: exactly one ID uses the single-item call, and any other count,
 * including zero, uses the batch call.
 */
package com.mirivio.android.cart.usecase

import com.mirivio.cart.controller.CartController

class RemoveFromCartUseCase(
    private val cartController: CartController,
) {

    suspend operator fun invoke(productIds: List<String>) =
        if (productIds.size == 1) cartController.removeCartItem(productIds.first())
        else cartController.removeCartItems(productIds)
}
