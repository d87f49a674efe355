/*
 * Same Header call as topBarSample: fixed "Title", no-op onDismiss, empty favoriteButtons
 * list.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal val `lambda$577958831`: @Composable () -> Unit = {
    Header(
        title = "Title",
        eventCallback = {},
        menuItems = emptyList(),
    )
}
