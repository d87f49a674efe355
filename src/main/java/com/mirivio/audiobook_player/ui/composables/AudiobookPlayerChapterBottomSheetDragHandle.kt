/*
 * Shows the Material 3 bottom sheet's default drag handle with nothing added.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.mirivio.audiobook_player.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

@Composable
private fun AudiobookPlayerChapterBottomSheetDragHandle() {
    BottomSheetDefaults.DragHandle()
}
