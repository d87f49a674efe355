/*
 * Builds the audiobook player's footer and the list of sleep-timer choices. Footer lays out three
 * buttons in a row and reports each click as a toggle event with true through eventCallback, so
 * the caller decides how to show the matching bottom sheet. getSleepTimerOptions returns the
 * entries a sleep-timer menu can offer, each pairing localized text with the SetTimer event to
 * send. Both are composables, so they must be called during composition.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.Role

import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.domain.model.Chapter
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerDropdownOption
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerEvent
import com.mirivio.audiobook_player.ui.model.SetTimer
import com.mirivio.audiobook_player.ui.model.SleepTimerDuration
import com.mirivio.audiobook_player.ui.model.TogglePlaybackSpeedBottomSheet
import com.mirivio.audiobook_player.ui.model.ToggleSleepTimerBottomSheet
import com.mirivio.audiobook_player.ui.model.ToggleTableOfContentsBottomSheet
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.LocalAudioPlayerThemeComposition

@Composable
fun Footer(
    modifier: Modifier,
    playbackSpeed: Float,
    chapter: Chapter?,
    eventCallback: (AudiobookPlayerEvent) -> Unit,
) {
    // The caller's modifier sizes and places the footer, and the row is pinned to the top-start
    // corner.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Sends a request to show the table of contents, since the event carries true.
            IconButton(
                onClick = { eventCallback(ToggleTableOfContentsBottomSheet(true)) }
            ) { Icon(Icons.Filled.Menu, "TOC") }

            // This spacer and the one after the sleep-timer button take equal shares of whatever
            // width the row has left over, so the three buttons stay evenly spread.
            Spacer(Modifier.weight(1f))

            // Sends a request to show the sleep-timer sheet in the same way.
            IconButton(
                onClick = { eventCallback(ToggleSleepTimerBottomSheet(true)) }
            ) { Icon(AudioPlayerIcons.Moon(), "ToggleSleepTimer") }

            Spacer(Modifier.weight(1f))

            // Resolved on each recomposition, so the spoken text follows the current speed; for
            // example, 1.5f is passed as the format argument.
            val playBackSpeedContentDescription = stringResource(
                R.string.audiobook_player_accessibility_playback_speed_current,
                playbackSpeed,
            )

            // The button itself sets the description and the Button role, and the Text inside is
            // hidden from accessibility. Screen readers therefore announce the localized speed
            // phrase rather than the raw label, which for 1.5f reads "1.5x" and for 1.0f reads
            // "1.0x".
            IconButton(
                modifier = Modifier.semantics(mergeDescendants = false) {
                    contentDescription = playBackSpeedContentDescription
                    role = Role.Button
                },
                onClick = { eventCallback(TogglePlaybackSpeedBottomSheet(true)) },
            ) {
                // The button itself carries the spoken description.
                Text(
                    modifier = Modifier.semantics { hideFromAccessibility() },
                    text = "${playbackSpeed}x",
                    style = MaterialTheme.typography.bodyMedium,
                    fontFamily = LocalAudioPlayerThemeComposition.current.textFontFamily,
                    color = KoboTheme.colorScheme.primaryText,
                )
            }
        }
    }
}

/**
 * The four fixed durations need no context. Only the end-of-chapter option passes chapter into its
 * SetTimer event, and it passes it as given even when it is null.
 */
@Composable
fun getSleepTimerOptions(
    chapter : Chapter?,
) : List<AudiobookPlayerDropdownOption> {
    return listOf(
        AudiobookPlayerDropdownOption(
            text = stringResource(R.string.audiobook_player_sleep_timer_15_min),
            onClickEvent = SetTimer(SleepTimerDuration.FIFTEEN_MINS),
        ),
        AudiobookPlayerDropdownOption(
            text = stringResource(R.string.audiobook_player_sleep_timer_30_min),
            onClickEvent = SetTimer(SleepTimerDuration.THIRTY_MINS),
        ),
        AudiobookPlayerDropdownOption(
            text = stringResource(R.string.audiobook_player_sleep_timer_45_min),
            onClickEvent = SetTimer(SleepTimerDuration.FOURTY_FIVE_MINS),
        ),
        AudiobookPlayerDropdownOption(
            text = stringResource(R.string.audiobook_player_sleep_timer_1_hour),
            onClickEvent = SetTimer(SleepTimerDuration.SIXTY_MINS),
        ),
        AudiobookPlayerDropdownOption(
            text = stringResource(R.string.audiobook_player_sleep_timer_end_of_chater),
            onClickEvent = SetTimer(SleepTimerDuration.END_OF_CHAPTER, chapter),
        ),
    )
}
