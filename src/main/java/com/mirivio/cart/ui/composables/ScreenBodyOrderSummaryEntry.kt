/*
 * Renders the order-summary item of the cart's lazy list by passing the model's prices,
 * first-order flag and currency to OrderSummary.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mirivio.cart.model.CartFragmentModel

@Suppress("ktlint")
internal class ScreenBodyOrderSummaryEntry(
    private val model: CartFragmentModel,
    private val hasBook: Boolean,
    private val hasAudiobook: Boolean,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // hasBook and hasAudiobook come from the constructor, not the model, so the caller works
        // them out; cartItemSize is the current size of model.cartItems.
        OrderSummary(
            isFirstOrder = model.isFirstOrder,
            subtotal = model.subtotal,
            taxes = model.taxes,
            deals = model.deals,
            promos = model.promos,
            total = model.total,
            currency = model.currency,
            hasBook = hasBook,
            hasAudiobook = hasAudiobook,
            cartItemSize = model.cartItems.size,
        )
    }
}
