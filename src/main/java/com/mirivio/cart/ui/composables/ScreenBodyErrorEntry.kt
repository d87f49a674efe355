/*
 * Renders one lazy-list item that passes the model's non-full-screen error code to GenericError,
 * read when composed.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mirivio.cart.model.CartFragmentModel

@Suppress("ktlint")
internal class ScreenBodyErrorEntry(
    private val model: CartFragmentModel,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        GenericError(cartErrorCode = model.nonFullScreenErrorCode!!)
    }
}
