/*
 * Renders one lazy-list item showing the cart's item count, taken from model.cartItems, with a
 * remove-all action that calls onRemoveAll.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mirivio.cart.model.CartFragmentModel

@Suppress("ktlint")
internal class ScreenBodyHeaderEntry(
    private val model: CartFragmentModel,
    private val onRemoveAll: () -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        ItemCountAndRemove(itemCount = model.cartItems.size, onRemoveAll = onRemoveAll)
    }
}
