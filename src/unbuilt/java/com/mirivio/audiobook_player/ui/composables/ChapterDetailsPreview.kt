/*
 * Stacks three ChapterDetails rows in one preview at double font scale, so their layouts can be
 * compared with large text. All three share the same IDs and a NotStarted download state, and
 * differ only in chapter and isPlaying.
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
private fun ChapterDetailsPreview() {
    // This one local flag is negated for the second and third rows, so changing it swaps which
    // rows show the playing state.
    val isPlaying = true
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first row uses previewChapter with isPlaying true.
        ChapterDetails(
            chapter = previewChapter,
            context = LocalContext.current,
            selectedChapterID = "1",
            chapterListItemId = "not-downloaded",
            downloadState = DownloadState.NotStarted,
            isPlaying = isPlaying,
            onClick = {}
        )

        // This row uses the same chapter as the first with isPlaying false, so only playback state
        // differs.
        ChapterDetails(
            chapter = previewChapter,
            context = LocalContext.current,
            selectedChapterID = "1",
            chapterListItemId = "not-downloaded",
            downloadState = DownloadState.NotStarted,
            isPlaying = !isPlaying,
            onClick = {}
        )

        // This row swaps in previewChapterNotDownloaded and keeps isPlaying false, so it differs
        // from the second row only by chapter. Its selectedChapterID "1" does not equal its
        // chapterListItemId.
        ChapterDetails(
            chapter = previewChapterNotDownloaded,
            context = LocalContext.current,
            selectedChapterID = "1",
            chapterListItemId = "not-downloaded",
            downloadState = DownloadState.NotStarted,
            isPlaying = !isPlaying,
            onClick = {}
        )

    }
}
