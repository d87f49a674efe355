/*
 * Draws the playback row of skip back, play or pause, and skip forward. Each button only reports a
 * single AudioBookPlayerEvents value through eventCallback and changes nothing itself. The middle
 * button picks its icon, description and event from isPlaying, so the caller must recompose with
 * the new state after handling the event. Equal-weight spacers between the buttons push the outer
 * two to the row's edges and keep the middle one centred.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.ui.model.AudioBookPlayerEvents
import com.mirivio.audiobook_player.ui.model.Pause
import com.mirivio.audiobook_player.ui.model.Play
import com.mirivio.audiobook_player.ui.model.SeekBackward
import com.mirivio.audiobook_player.ui.model.SeekForward
import com.mirivio.ui.icons.LocalKoboAudiobookIconSet
import com.mirivio.ui.theme.LocalKoboAudiobookPlayerButtonColourScheme
import androidx.compose.ui.graphics.Color

/**
 * The modifier is applied to the Row only; the buttons and icons build their own modifiers from a
 * fresh Modifier.
 */
@Composable
internal fun PlaybackButtons(
    modifier: Modifier,
    isPlaying: Boolean,
    iconTint: Color,
    eventCallback: (AudioBookPlayerEvents) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // The event carries no amount, so how far to seek is left to whoever handles SeekBackward.
        IconButton(
            onClick = {
                eventCallback(SeekBackward)
            },
            content = {
                Icon(
                    imageVector = ImageVector.vectorResource(LocalKoboAudiobookIconSet.current.seekBack),
                    contentDescription = stringResource(R.string.audiobook_player_accessibility_skip_backwards_button),
                    modifier = Modifier.size(30.dp),
                    tint = iconTint
                )
            }
        )
        // Modifier.weight comes from RowScope, so the two spacers split the leftover width equally
        // on either side of the play button.
        Spacer(modifier = Modifier.weight(1f))

        // The circular background and 70dp size make this the large centre button; its 35dp icon
        // is half that width.
        IconButton(
            onClick = {
                eventCallback(if (isPlaying) Pause else Play)
            },
            modifier = Modifier
                .background(
                    color = LocalKoboAudiobookPlayerButtonColourScheme.current.background,
                    shape = CircleShape
                ).size(70.dp),
            content = {
                val icon =
                    if (isPlaying) LocalKoboAudiobookIconSet.current.pause else LocalKoboAudiobookIconSet.current.play
                val description =
                    if (isPlaying) R.string.audiobook_player_accessibility_pause_button else R.string.audiobook_player_accessibility_play_button

                Icon(
                    imageVector = ImageVector.vectorResource(icon),
                    contentDescription = stringResource(description),
                    modifier = Modifier.size(35.dp),
                    tint = LocalKoboAudiobookPlayerButtonColourScheme.current.icon
                )
            }
        )

        Spacer(modifier = Modifier.weight(1f))

        // Mirrors the skip-back button, using the forward icon, its own accessibility string and
        // the SeekForward event.
        IconButton(
            onClick = {
                eventCallback(SeekForward)
            },
            content = {
                Icon(
                    imageVector = ImageVector.vectorResource(LocalKoboAudiobookIconSet.current.seekForward),
                    contentDescription = stringResource(R.string.audiobook_player_accessibility_skip_ahead_button),
                    modifier = Modifier.size(30.dp),
                    tint = iconTint
                )
            }
        )
    }
}
