/*
 * Renders the audiobook player's top bar: a close button, the book title as a fading marquee that
 * fills the spare width, and an overflow button that opens a dropdown of context-menu entries. No
 * action is handled here; every user action goes up through the single eventCallback. Closing
 * sends ClosePlayer, and each menu entry sends its own event. The only local state is whether the
 * dropdown is open: the overflow button sets it, and choosing an item or dismissing the menu
 * clears it.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerContextMenuEvent
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerEvent
import com.mirivio.audiobook_player.ui.model.ClosePlayer
import com.mirivio.ui.icons.LocalKoboAudiobookIconSet
import com.mirivio.ui.textMarquee.KoboTextFadedMarquee
import com.mirivio.ui.theme.typography

@Composable
fun Header(
    modifier: Modifier = Modifier,
    title: String,
    eventCallback: (AudiobookPlayerEvent) -> Unit,
    menuItems: List<AudiobookPlayerContextMenuEvent>,
    ) {
    // remember keeps the expanded flag across recompositions, so the menu stays open while Header
    // redraws and starts closed each time Header enters the composition.
    val overflowDropdownIsMenuExpanded = remember { mutableStateOf(false) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        IconButton(
            onClick = { eventCallback(ClosePlayer) },

            ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = LocalKoboAudiobookIconSet.current.close),
                contentDescription = stringResource(R.string.audiobook_player_accessibility_back),
                tint = MaterialTheme.colorScheme.secondary
            )
        }
        Spacer(modifier = Modifier.size(16.dp))
        // weight(1f) gives the title all the width left after the two buttons and the two 16dp
        // spacers. A long title then scrolls inside the marquee instead of pushing the overflow
        // button out of the row.
        KoboTextFadedMarquee(
            text = title,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .semantics(mergeDescendants = false, properties = {
                    contentDescription = title
                })
        )

        Spacer(modifier = Modifier.size(16.dp))

        IconButton(

            onClick = { overflowDropdownIsMenuExpanded.value = true },

            ) {
            Icon(
                imageVector = ImageVector.vectorResource(LocalKoboAudiobookIconSet.current.overflow),
                contentDescription = stringResource(R.string.audiobook_player_accessibility_more_options),
                tint = MaterialTheme.colorScheme.secondary
            )
            // The menu sits inside the overflow IconButton, so it opens from that button, and
            // expanded is read from the shared flag on each recomposition.
            DropdownMenu(
                expanded = overflowDropdownIsMenuExpanded.value,
                onDismissRequest = { overflowDropdownIsMenuExpanded.value = false },
            ) {
                // If menuItems is empty, the menu still opens when tapped but shows no entries.
                menuItems.forEach {
                    // Each item's title is a string resource id, resolved here during composition.
                    val text = stringResource(it.title)
                    ABDropDownMenuItem(text) {
                        // Because the menu is closed before the event is forwarded, any selection
                        // collapses it, whatever the callback then does.
                        overflowDropdownIsMenuExpanded.value = false
                        eventCallback(it.event)
                    }
                }
            }
        }
    }
}

/**
 * Builds one dropdown entry: labelLarge text aligned to the start, a fixed 200dp width, 4dp
 * horizontal and 8dp vertical padding, and taps passed straight to onClick.
 */
@Composable
private fun ABDropDownMenuItem(
    text: String, onClick: () -> Unit
) {

    DropdownMenuItem(
        text = {
            Text(
                text = text,
                style = typography.labelLarge,
                textAlign = TextAlign.Start
            )

        },
        onClick = { onClick() },
        modifier = Modifier
            .width(200.dp)
            .defaultMinSize(minWidth = 56.dp)
            .padding(horizontal = 4.dp, vertical = 8.dp)
    )
}
