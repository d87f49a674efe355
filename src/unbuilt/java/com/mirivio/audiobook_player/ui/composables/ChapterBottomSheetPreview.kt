/*
 * Shows ChapterBottomSheet in a tooling preview with the system UI frame, using the shared
 * previewChapterList, a NotStarted download state and empty callbacks, so the sheet can be seen
 * without any player.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mirivio.audiobook_player.data.progressive_download.DownloadState

@Preview(showSystemUi = true)
@Composable
private fun ChapterBottomSheetPreview() {
    // The 500 dp height gives the sheet a fixed size inside the full-screen preview frame.
    ChapterBottomSheet(
        simLockShowBottomSheetDuringRecomposition = true,
        showDownloadChapterButton = true,
        modifier = Modifier.height(500.dp),
        selectedChapterID = "id",
        chapterList = previewChapterList,
        downloadState = DownloadState.NotStarted,
        onDownloadButtonClicked = {},
        onChapterSelected = {},
    )
}
