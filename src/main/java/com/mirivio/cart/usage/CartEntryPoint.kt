/*
 * Gives callers the CartController held by Koin, resolving it lazily on first access, so the cart
 * modules must already be loaded.
 */
package com.mirivio.cart.usage

import com.mirivio.cart.controller.CartController

import org.koin.java.KoinJavaComponent

class CartEntryPoint {

    private val cartController: CartController by KoinJavaComponent.inject(CartController::class.java)

    val controller: CartController
        get() = cartController
}
