/*
 * Turns a per-item content-type function into an index-based one by reading items[index] and
 * returning its result, including null.
 */
package com.mirivio.cart.ui.composables

import com.mirivio.cart.model.CartItem

@Suppress("ktlint")
class CartItemContentTypeAtIndex(
    private val contentType: Function1<CartItem?, Any?>,
    private val items: List<CartItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
