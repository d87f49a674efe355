/*
 * Shows the Material 3 bottom sheet's default drag handle with nothing added.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

@Composable
private fun AudiobookPlayerChapterBottomSheetDragHandle() {
    BottomSheetDefaults.DragHandle()
}
