/*
 * Composable lambda calling Header with title "Title", a no-op onDismiss and no favorite buttons.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.runtime.Composable

internal val topBarSample: @Composable () -> Unit = {
    Header(title = "Title", eventCallback = {}, menuItems = emptyList())
}
