/*
 * Keeps four composable lambdas: two 24 dp icons tinted with the theme's secondary color, and two
 * identical Footer calls. The icons take their vectors from LocalKoboAudiobookIconSet.current and
 * their labels from string resources, so they must run inside a composition, which decides the
 * icon set drawn.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.mirivio.audiobook_player.R
import com.mirivio.ui.icons.LocalKoboAudiobookIconSet

// Shared composable lambdas of AudiobookPlayerFooter.kt.
object `ComposableSingletons$AudiobookPlayerFooterKt` {
    /**
     * Table-of-contents icon; contentDescription gives screen readers a label the glyph alone
     * lacks.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-1263698985`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(LocalKoboAudiobookIconSet.current.content),
            contentDescription = stringResource(R.string.audiobook_player_accessibility_table_of_contents),
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.secondary,
        )
    }

    /**
     * Sleep timer icon, same shape, from the set's timer entry.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$307574528`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(LocalKoboAudiobookIconSet.current.timer),
            contentDescription = stringResource(R.string.audiobook_player_accessibility_sleep_timer),
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.secondary,
        )
    }

    /**
     * Padding precedes fillMaxWidth, so Footer spans the width left after 16 dp on each side;
     * progress is fixed at 1.0f with previewChapter and a no-op onClickChapterList.
     */
    @Suppress("ktlint:standard:property-naming")
    private val `lambda$-1760161324`: @Composable () -> Unit = {
        Footer(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            progress = 1.0f,
            chapter = previewChapter,
            onClickChapterList = {},
        )
    }

    /**
     * Same arguments as the one above, giving an identical Footer.
     */
    @Suppress("ktlint:standard:property-naming")
    private val `lambda$262399800`: @Composable () -> Unit = {
        Footer(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            progress = 1.0f,
            chapter = previewChapter,
            onClickChapterList = {},
        )
    }
}
