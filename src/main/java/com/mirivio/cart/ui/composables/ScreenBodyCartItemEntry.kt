/*
 * Renders one cart row of a lazy list. It looks up the item by index, draws its card, adds at most
 * one warning below it, and ends with a thin divider. The model's web-checkout flag decides both
 * whether the card gets isPreOrderVisible and whether the pre-order warning shows.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mirivio.cart.model.CartFragmentModel
import com.mirivio.cart.model.CartItem

@Suppress("ktlint")
class ScreenBodyCartItemEntry(
    private val items: List<CartItem>,
    private val model: CartFragmentModel,
    private val onRemoveCartItem: (CartItem) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so this list must be the one the lazy list counts.
        val item = items[index]

        CartItemCard(
            cartItem = item,
            isPreOrder = model.isWebCheckoutEnabled && item.isPreOrder,
            onRemoveCartItem = onRemoveCartItem,
        )

        // Branches are checked in order and only the first match renders. For example, an owned
        // pre-order with web checkout off shows only the pre-order warning.
        when {
            item.isVIPMembershipProduct -> {
                VIPMembershipWarningMessage()
                Spacer(modifier = Modifier.height(16.dp))
            }
            item.isPreOrder && !model.isWebCheckoutEnabled -> {
                PreOrderWarningMessage()
                Spacer(modifier = Modifier.height(16.dp))
            }
            !item.isProductAvailableInCurrentStorefront -> {
                UnavailableInGeoWarningMessage(userGeo = model.userGeo)
                Spacer(modifier = Modifier.height(16.dp))
            }
            item.isProductOwnedByUser -> {
                ProductOwnedByUserWarningMessage()
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Drawn for every item, with or without a warning, and followed by 8dp of bottom padding.
        HorizontalDivider(
            modifier =
                Modifier.padding(
                    bottom = 8.dp,
                ),
            thickness = 0.5.dp,
            color = MaterialTheme.colorScheme.outline,
        )
    }
}
