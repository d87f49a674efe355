/*
 * Renders the audiobook player's dropdown menu from a list of options, with each row showing the
 * option's text and an optional leading icon. The caller controls whether the menu is open. The
 * menu reads expanded and reports every close through onExpanded(false), both when it is dismissed
 * and when an item is tapped. A tap first sends the option's onClickEvent to eventCallback, then
 * closes the menu.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerDropdownOption
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerEvent
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.typography

/**
 * The function keeps no state of its own, so if the caller does not set expanded to false after
 * onExpanded(false), the menu stays open.
 */
@Composable
internal fun AudiobookPlayerDropdownMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    options: List<AudiobookPlayerDropdownOption>,
    eventCallback: (AudiobookPlayerEvent) -> Unit,
    onExpanded: (Boolean) -> Unit,
    showDividers: Boolean = false,
    leadingIcon: @Composable ((AudiobookPlayerDropdownOption) -> Unit)? = null,
) {
    // The menu is anchored at the top-start corner of the area that the modifier gives this Box.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { onExpanded(false) },
            shape = RoundedCornerShape(2.dp),
            containerColor = MaterialTheme.colorScheme.surfaceBright,
            shadowElevation = 2.dp,
        ) {
            // Every item gets a leadingIcon lambda, and when no leadingIcon is supplied that
            // lambda draws nothing.
            options.forEachIndexed { index, option ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = option.text,
                            modifier = Modifier.defaultMinSize(
                                minWidth = 280.dp,
                            ),
                            color = KoboTheme.colorScheme.primaryText,
                            style = typography.bodyLarge,
                        )
                    },
                    onClick = {
                        eventCallback(option.onClickEvent)
                        onExpanded(false)
                    },
                    leadingIcon = { leadingIcon?.invoke(option) },
                )
                // No divider after the last option
                if (showDividers && index != options.size - 1) {
                    // With three options and showDividers true, indices 0 and 1 get a divider,
                    // while index 2, which equals size - 1, does not.
                    HorizontalDivider()
                }
            }
        }
    }
}
