/*
 * Same Header call as topBarSample: fixed "Title", no-op onDismiss, empty favoriteButtons
 * list.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.runtime.Composable

internal val topBarSecondSample: @Composable () -> Unit = {
    Header(
        title = "Title",
        eventCallback = {},
        menuItems = emptyList(),
    )
}
