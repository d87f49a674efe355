/*
 * Previews one ChapterDetails row for previewChapterNotDownloaded while a download is part-way
 * through, at double font scale with the system UI frame.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mirivio.audiobook_player.data.progressive_download.DownloadState

@Preview(fontScale = 2f, showSystemUi = true)
@Composable
private fun ChapterDetailsProgressPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // PartProgress(part = 125, total = 500) means 125 of 500 units are done, which is a
        // quarter, so the row is shown mid-download rather than at either end. isPlaying is false
        // here.
        ChapterDetails(
            chapter = previewChapterNotDownloaded,
            context = LocalContext.current,
            selectedChapterID = "1",
            chapterListItemId = "not-downloaded",
            downloadState = DownloadState.PartProgress(part = 125, total = 500),
            isPlaying = false,
            onClick = {}
        )
    }
}
