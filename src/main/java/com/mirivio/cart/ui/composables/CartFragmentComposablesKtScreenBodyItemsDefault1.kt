/*
 * A function that ignores its argument and always returns null.
 */
package com.mirivio.cart.ui.composables

@Suppress("ktlint")
object CartFragmentComposablesKtScreenBodyItemsDefault1 : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
