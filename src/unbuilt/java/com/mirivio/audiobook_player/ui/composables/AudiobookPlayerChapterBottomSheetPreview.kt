/*
 * Renders ChapterBottomSheet at a fixed 500 dp height for previewing. It uses sample chapters that
 * are not yet downloaded, access to the whole book, a paused download state, and lifecycle
 * ignored. Its dismiss and update callbacks are remembered no-op lambdas.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mirivio.audiobook_player.data.progressive_download.DownloadState

@Composable
private fun AudiobookPlayerChapterBottomSheetPreview() {
    ChapterBottomSheet(
        modifier = Modifier.height(500.dp),
        isIgnoreLifecycle = true,
        id = "id",
        hasAccessToTheWholeBook = true,
        chapters = previewChapterListUndownloaded,
        downloadState = DownloadState.Paused(280),
        onDismiss = remember { { } },
        onUpdateView = remember { { } },
    )
}
