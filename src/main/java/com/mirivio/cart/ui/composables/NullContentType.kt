/*
 * A function that ignores its argument and always returns null.
 */
package com.mirivio.cart.ui.composables

@Suppress("ktlint")
object NullContentType : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
