/*
 * Composable lambda calling Header with title "Title", a no-op onDismiss and no favorite buttons.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal val `lambda$-2107078672`: @Composable () -> Unit = {
    Header(title = "Title", eventCallback = {}, menuItems = emptyList())
}
