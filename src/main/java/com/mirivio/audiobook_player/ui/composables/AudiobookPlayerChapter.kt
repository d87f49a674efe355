/*
 * Draws the audiobook player's chapter strip. A previous-chapter arrow sits on one side and a
 * next-chapter arrow on the other. Between them is the centered chapter title, with an optional
 * time-remaining line below it. The composable keeps no state of its own: it draws only from its
 * parameters and reports taps by passing PreviousChapter or NextChapter events, each carrying the
 * current chapter, to the caller's callback. An arrow that is not available still takes up its
 * space, so the text column keeps the same position whichever arrows are shown.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.domain.model.Chapter
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerEvent
import com.mirivio.audiobook_player.ui.model.NextChapter
import com.mirivio.audiobook_player.ui.model.PreviousChapter
import com.mirivio.audiobook_player.ui.model.Time
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.LocalAudioPlayerThemeComposition

/**
 * A null chapter gives a blank title and is still passed as-is inside the chapter events; a null
 * time leaves out the time-remaining line entirely.
 */
@Composable
internal fun Chapter(
    modifier: Modifier,
    chapter: Chapter?,
    time: Time?,
    hasNext: Boolean,
    hasPrevious: Boolean,
    eventCallback: (AudiobookPlayerEvent) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // When hasPrevious is false the button stays in the layout: alpha 0 makes it invisible and
        // enabled false blocks clicks, so the row's width does not change.
        IconButton(
            onClick = {
                eventCallback(PreviousChapter(chapter))
            },
            enabled = hasPrevious,
            modifier = Modifier
                .alpha(if (hasPrevious) 1f else 0f)
                .semantics(mergeDescendants = false) {
                    // Without this, a screen reader would still reach and announce the invisible,
                    // disabled button.
                    if (!hasPrevious) {
                        hideFromAccessibility()
                    }
                },
            content = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = null,
                )
            },
        )
        // weight(1f) gives the column all width left between the two buttons, and merging
        // descendants makes the title and time read as one accessibility node.
        Column(
            modifier = Modifier
                .weight(1f)
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = chapter?.title ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = KoboTheme.colorScheme.primaryText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge.copy(
                    fontWeight = LocalAudioPlayerThemeComposition.current.chapterTextWeight,
                ),
            )
            time?.let {
                // The hours value picks the string: 1 hour 5 minutes is formatted with both 1 and
                // 5, while 0 hours 42 minutes uses the minutes-only string with 42, so a zero
                // hours value is never shown.
                val timeRemainingText = if (time.hours > 0L) {
                    stringResource(
                        id = R.string.audiobook_player_chapter_time_remaining_hours_and_mins,
                        time.hours,
                        time.minutes,
                    )
                } else {
                    stringResource(
                        id = R.string.audiobook_player_chapter_time_remaining_mins,
                        time.minutes,
                    )
                }
                // Setting maximum font scale for the time until finished text
                val scale = LocalConfiguration.current.fontScale.coerceAtMost(1.5f)
                // Only the font scale is replaced; the pixel density is kept. So sp sizes inside
                // the provider grow at most 1.5x: a system scale of 2.0 becomes 1.5, while 1.2
                // stays 1.2. Only the time text gets this cap, and the title still follows the
                // full system scale.
                val localDensity = LocalDensity.current
                CompositionLocalProvider(
                    LocalDensity provides Density(
                        localDensity.density,
                        scale,
                    ),
                ) {
                    Text(
                        text = timeRemainingText,
                        modifier = Modifier.fillMaxWidth(),
                        color = KoboTheme.colorScheme.primaryText,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
        // Mirrors the previous-chapter button, driven by hasNext and sending a NextChapter event.
        IconButton(
            onClick = {
                eventCallback(NextChapter(chapter))
            },
            enabled = hasNext,
            modifier = Modifier
                .alpha(if (hasNext) 1f else 0f)
                .semantics(mergeDescendants = false) {
                    if (!hasNext) {
                        hideFromAccessibility()
                    }
                },
            content = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                )
            },
        )
    }
}
