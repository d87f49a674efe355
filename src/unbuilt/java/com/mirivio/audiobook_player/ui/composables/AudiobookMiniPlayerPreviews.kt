/*
 * Builds sample renderings of the audiobook mini player for previews. Three private composable
 * lambdas give AudiobookMiniPlayer the same playing, half-finished sample event and differ only in
 * the AudioPlayerTheme they pass, so any visual difference between them comes from the theme
 * alone. dismissIcon supplies a close icon for dismissing the mini player.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.domain.model.ChapterProgress
import com.mirivio.audiobook_player.domain.model.PlayerPlaybackState
import com.mirivio.audiobook_player.domain.theme_data.AudioPlayerTheme
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent
import com.mirivio.audiobook_player.output_event.sleep_timer.SleepTimerEvent
import com.mirivio.ui.icons.LocalKoboAudiobookIconSet

object AudiobookMiniPlayerPreviews {
    /**
     * The sample event plays at 1.0x speed with 500 of 1000 total milliseconds played, so any
     * overall progress shown as that ratio sits at one half. The current chapter's progress is
     * ChapterProgress(previewChapter, 0, 0). The callbacks are empty lambdas held by remember, so
     * each recomposition passes the same instances and taps do nothing. The ImageLoader is built
     * from LocalContext, so this must run inside a composition.
     */
    private val koboPreview = @Composable {
        AudiobookMiniPlayer(
            playbackEvent = AudiobookPlaybackEvent(
                audiobook = previewAudiobook,
                playerState = PlayerPlaybackState.PLAYING,
                chapters = previewChapterList,
                currentChapterProgress = ChapterProgress(previewChapter, 0, 0),
                totalProgressInMillis = 500,
                totalDurationInMillis = 1000,
                currentPlaybackSpeed = 1.0f,
                sleepTimerEvent = SleepTimerEvent.DEFAULT
            ),
            imageLoader = coil3.ImageLoader(LocalContext.current),
            onUpdateView = remember { { } },
            onDismiss = remember { { } },
            onSkipToNextChapter = remember { { } },
            onSkipToPreviousChapter = remember { { } },
            theme = AudioPlayerTheme.KOBO,
        )
    }

    /**
     * This uses the same sample event and callbacks as koboPreview, but with
     * AudioPlayerTheme.TOLINO. Sample data edited in one lambda must be edited in all three to
     * keep them comparable.
     */
    private val tolinoPreview = @Composable {
        AudiobookMiniPlayer(
            playbackEvent = AudiobookPlaybackEvent(
                audiobook = previewAudiobook,
                playerState = PlayerPlaybackState.PLAYING,
                chapters = previewChapterList,
                currentChapterProgress = ChapterProgress(previewChapter, 0, 0),
                totalProgressInMillis = 500,
                totalDurationInMillis = 1000,
                currentPlaybackSpeed = 1.0f,
                sleepTimerEvent = SleepTimerEvent.DEFAULT
            ),
            imageLoader = coil3.ImageLoader(LocalContext.current),
            onUpdateView = remember { { } },
            onDismiss = remember { { } },
            onSkipToNextChapter = remember { { } },
            onSkipToPreviousChapter = remember { { } },
            theme = AudioPlayerTheme.TOLINO,
        )
    }

    /**
     * This is the third copy of the same setup, differing only by AudioPlayerTheme.THALIA.
     */
    private val thaliaPreview = @Composable {
        AudiobookMiniPlayer(
            playbackEvent = AudiobookPlaybackEvent(
                audiobook = previewAudiobook,
                playerState = PlayerPlaybackState.PLAYING,
                chapters = previewChapterList,
                currentChapterProgress = ChapterProgress(previewChapter, 0, 0),
                totalProgressInMillis = 500,
                totalDurationInMillis = 1000,
                currentPlaybackSpeed = 1.0f,
                sleepTimerEvent = SleepTimerEvent.DEFAULT
            ),
            imageLoader = coil3.ImageLoader(LocalContext.current),
            onUpdateView = remember { { } },
            onDismiss = remember { { } },
            onSkipToNextChapter = remember { { } },
            onSkipToPreviousChapter = remember { { } },
            theme = AudioPlayerTheme.THALIA,
        )
    }

    /**
     * Reads the close vector from the icon set provided through LocalKoboAudiobookIconSet and
     * tints it with the current MaterialTheme secondary color. It therefore needs a composition
     * that provides that icon set. Its content description is the localized accessibility string
     * for dismissing the mini player.
     */
    val dismissIcon = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(LocalKoboAudiobookIconSet.current.close),
            contentDescription = stringResource(R.string.audiobook_player_accessibility_dismiss_mini_player),
            tint = MaterialTheme.colorScheme.secondary
        )
    }

}
