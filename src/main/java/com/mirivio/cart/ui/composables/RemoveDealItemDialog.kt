/*
 * Asks whether to remove a cart item tied to a deal and names the deal in the message. Note the
 * button roles: the confirm button calls onKeepItem, while the dismiss button calls onRemoveItem
 * with the same cartItem, and both buttons sit side by side.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mirivio.cart.R
import com.mirivio.cart.model.CartItem
import com.mirivio.ui.dialog.KoboDialogButtonStyle
import com.mirivio.ui.dialog.KoboDialog

@Composable
fun RemoveDealItemDialog(
    cartItem: CartItem,
    onKeepItem: () -> Unit,
    onRemoveItem: (CartItem) -> Unit
) {
    val title = stringResource(R.string.cart_remove_deal_item_dialog_title)
    // orEmpty makes a null deal name format into the message as an empty string.
    val message = stringResource(R.string.cart_remove_deal_item_dialog_message, cartItem.dealName.orEmpty())
    val confirmText = stringResource(R.string.cart_remove_deal_item_dialog_confirm_button)
    val dismissText = stringResource(R.string.cart_remove_deal_item_dialog_dismiss_button)

    KoboDialog(
        title = title,
        bodyText = message,
        confirmButtonText = confirmText,
        onConfirmButtonClick = { onKeepItem() },
        dismissButtonText = dismissText,
        onDismissButtonClick = { onRemoveItem(cartItem) },
        buttonStyle = KoboDialogButtonStyle.Horizontal
    )
}
