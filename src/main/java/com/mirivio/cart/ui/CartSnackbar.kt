/*
 * Holds one shared composable that draws snackbar data with KoboSnackbar, using wider edge padding
 * on tablets (85dp against 16dp).
 */
package com.mirivio.cart.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.mirivio.ui.helper.isTablet
import com.mirivio.ui.snackbar.KoboSnackbar

@Suppress("ktlint")
object CartSnackbar {
    internal val snackbar: @Composable (SnackbarData) -> Unit =
        { snackbarData ->
            KoboSnackbar(
                text = snackbarData.visuals.message,
                actionLabel = snackbarData.visuals.actionLabel ?: "",
                screenEdgePadding = if (isTablet()) 85.dp else 16.dp,
                onActionClicked = snackbarData::performAction,
            )
        }
}
