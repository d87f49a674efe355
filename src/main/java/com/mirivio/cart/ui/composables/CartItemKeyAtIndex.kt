/*
 * Turns a per-item key function into an index-based one by reading items[index]; an index out of
 * range throws.
 */
package com.mirivio.cart.ui.composables

import com.mirivio.cart.model.CartItem

@Suppress("ktlint")
class CartItemKeyAtIndex(
    private val key: Function1<CartItem?, Any>,
    private val items: List<CartItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
