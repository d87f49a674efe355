/*
 * Keeps three composable lambdas that each call Chapter with one fixed previewChapter,
 * previewTime, modifier and a no-op onClick, differing only in the isPlaying and isSelected flags.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas of AudiobookPlayerChapter.kt.
object `ComposableSingletons$AudiobookPlayerChapterKt` {
    /**
     * Playing but not selected; width comes before padding, so the 16 dp padding sits inside the
     * 320 dp, leaving 288 dp for Chapter's content.
     */
    @Suppress("ktlint:standard:property-naming")
    private val `lambda$48536638`: @Composable () -> Unit = {
        Chapter(
            modifier = Modifier.width(320.dp).padding(16.dp),
            chapter = previewChapter,
            duration = previewTime,
            isPlaying = true,
            isSelected = false,
            onClick = {},
        )
    }

    /**
     * Selected while not playing, the reverse of the flag pair above.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-890939310`: @Composable () -> Unit = {
        Chapter(
            modifier = Modifier.width(320.dp).padding(16.dp),
            chapter = previewChapter,
            duration = previewTime,
            isPlaying = false,
            isSelected = true,
            onClick = {},
        )
    }

    /**
     * Both flags false, the idle row state.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$455670921`: @Composable () -> Unit = {
        Chapter(
            modifier = Modifier.width(320.dp).padding(16.dp),
            chapter = previewChapter,
            duration = previewTime,
            isPlaying = false,
            isSelected = false,
            onClick = {},
        )
    }
}
