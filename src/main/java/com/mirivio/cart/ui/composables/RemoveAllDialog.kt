/*
 * Shows a confirmation dialog for emptying the cart with localized title, message and button
 * labels; confirming calls onRemoveAll, cancelling calls onDismiss, and the dialog itself changes
 * no cart state.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mirivio.cart.R
import com.mirivio.ui.dialog.KoboDialog

@Composable
fun RemoveAllDialog(
    onRemoveAll: () -> Unit,
    onDismiss: () -> Unit
) {
    val title = stringResource(R.string.cart_remove_all_title)
    val message = stringResource(R.string.cart_remove_all_message)
    val confirmText = stringResource(R.string.cart_remove_all)
    val dismissText = stringResource(R.string.cart_cancel)

    KoboDialog(
        title = title,
        bodyText = message,
        confirmButtonText = confirmText,
        onConfirmButtonClick = { onRemoveAll() },
        dismissButtonText = dismissText,
        onDismissButtonClick = { onDismiss() }
    )
}
