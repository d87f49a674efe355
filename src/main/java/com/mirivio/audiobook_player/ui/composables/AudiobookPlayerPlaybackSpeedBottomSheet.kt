/*
 * Shows a modal bottom sheet for picking audiobook playback speed. It holds a title, the current
 * speed, a slider between decrease and increase buttons, and a row of preset chips. Every control
 * goes through one local onSpeedChanged function, which clamps the value to 0.5–3.0 and emits
 * SetPlaybackSpeed through eventCallback. The sheet keeps no speed state of its own, so the label,
 * slider and chip selection change only when the caller passes a new playbackSpeed back in.
 * Visibility is likewise controlled entirely by isVisible.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerEvent
import com.mirivio.audiobook_player.ui.model.SetPlaybackSpeed
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.LocalKoboChipStyle
import com.mirivio.ui.theme.LocalKoboSliderColourScheme
import com.mirivio.ui.theme.chipColorScheme
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A bottom sheet that contains controls for adjusting playback speed.
 *
 * @param modifier A [Modifier].
 * @param isVisible Indicates whether this bottom sheet is visible or not.
 * @param playbackSpeed The current playback speed.
 * @param onDismissRequested Callback for dismissing the bottom sheet.
 * @param eventCallback Callback for publishing an [AudiobookPlayerEvent].
 */
@Composable
fun PlaybackSpeedBottomSheet(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    playbackSpeed: Float,
    onDismissRequested: () -> Unit,
    eventCallback: (AudiobookPlayerEvent) -> Unit,
) {
    // Created outside the isVisible branch, so one state object is kept while this composable
    // stays in composition; skipPartiallyExpanded makes the sheet open straight to full height
    // with no half-height stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    // Nothing is composed while isVisible is false; onDismissRequest only reports the request, so
    // the sheet goes away only when the caller turns isVisible to false.
    if (isVisible) {
        ModalBottomSheet(
            onDismissRequest = { onDismissRequested() },
            modifier = modifier,
            sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.surfaceBright,
            contentColor = MaterialTheme.colorScheme.surfaceBright,
        ) {
            // Single sink for all speed controls. The clamp matters mostly for the step buttons,
            // which can step past the slider range: at 0.5 the decrease button yields 0.45, which
            // is clamped back to 0.5, and at 3.0 the increase button yields 3.05, which becomes
            // 3.0.
            fun onSpeedChanged(newSpeed: Float) {
                eventCallback.invoke(
                    SetPlaybackSpeed(newSpeed.coerceIn(0.5f, 3.0f))
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 32.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.audiobook_player_playback_speed_bottom_sheet_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = KoboTheme.colorScheme.primaryText,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center
                )
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
                // Uses the raw Float's toString with no formatting, so 1.0 shows as "1.0 X" and
                // 1.25 as "1.25 X"; any extra digits in the value passed in would appear as they
                // are.
                Text(
                    text = playbackSpeed.toString() + " X",
                    modifier = Modifier.fillMaxWidth(),
                    color = KoboTheme.colorScheme.primaryText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center
                )
                // Both the slider row and the chips receive the same function reference, so every
                // path gets the same clamping and event type.
                SpeedProgressIndicator(playbackSpeed, ::onSpeedChanged)
                Spacer(modifier = Modifier.height(24.dp))
                SpeedChips(::onSpeedChanged, playbackSpeed)
            }
        }
    }
}

/**
 * Shows a fixed row of preset speeds, and tapping a chip emits that exact value.
 */
@Composable
private fun SpeedChips(onSpeedChanged: (Float) -> Unit, playbackSpeed: Float) {
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        listOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f).forEach { speed ->
            val selected = (speed == playbackSpeed)
            // The speed string is formatted into the accessibility description, so each chip
            // announces its own value.
            val chipContentDescription = stringResource(
                R.string.audiobook_player_accessibility_playback_speed_chip, speed.toString()
            )

            AssistChip(
                onClick = {
                    onSpeedChanged(speed)
                },
                modifier = Modifier
                    .height(40.dp)
                    .width(64.dp)
                    .semantics(mergeDescendants = true) {
                        // With mergeDescendants, a screen reader treats the chip and its label as
                        // one button and reads only this description.
                        role = Role.Button
                        contentDescription = chipContentDescription
                    },
                label = {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        text = speed.toString(),
                        fontSize = 14.sp,
                        color = if (selected) {
                            LocalKoboChipStyle.current.textColorSelected
                        } else {
                            LocalKoboChipStyle.current.textColor
                        },
                    )
                },
                shape = RoundedCornerShape(50),
                colors = AssistChipDefaults.assistChipColors().copy(
                    containerColor = if (selected) {
                        LocalKoboChipStyle.current.containerSelected
                    } else {
                        LocalKoboChipStyle.current.containerColor
                    }
                ),
                interactionSource = remember { MutableInteractionSource() },
                border = LocalKoboChipStyle.current.assistChipBorder,
            )
        }
    }
}

/**
 * Lays out a decrease button, a stepped slider and an increase button in one row; each one sends a
 * two-decimal value to onSpeedChanged.
 */
@Composable
private fun SpeedProgressIndicator(playbackSpeed: Float, onSpeedChanged: (Float) -> Unit) {
    // The chip colour scheme is reused here only for the circular background of the two step
    // buttons.
    val iconButtonColors = chipColorScheme
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Row(
            Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Subtracting 0.05f in Float arithmetic may not land exactly on a two-decimal value,
            // so the result is rounded before emitting; that keeps it equal to the slider step
            // positions and the chip presets.
            IconButton(
                modifier = Modifier
                    .background(
                        color = iconButtonColors.containerColor,
                        shape = CircleShape,
                    )
                    .size(48.dp),
                onClick = {
                    onSpeedChanged(roundFloatToTwoSpaces(playbackSpeed - 0.05f))
                },
            ) {
                DecreaseIcon()
            }

            val sliderColorScheme = LocalKoboSliderColourScheme.current
            val trackHeight = 4.dp
            // The value comes only from playbackSpeed, so the thumb moves when the caller
            // recomposes with the new speed. With 49 steps, the range 0.5–3.0 splits into 50
            // intervals of 0.05, which gives 51 stop positions. Tick colours are transparent to
            // hide the 49 step marks.
            Slider(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, end = 8.dp),
                value = playbackSpeed,
                colors = SliderDefaults.colors().copy(
                    activeTickColor = Color.Transparent,
                    inactiveTickColor = Color.Transparent,
                ),
                onValueChange = {
                    onSpeedChanged(roundFloatToTwoSpaces(it))
                },
                // 0.05 increments between 0.5 and 3.0
                steps = 49,
                valueRange = 0.5f..3.0f,
                thumb = {
                    val elevation = 2.dp
                    Box(
                        modifier = Modifier
                            .padding(0.dp)
                            .size(24.dp)
                            .shadow(
                                elevation = elevation,
                                shape = CircleShape,
                            )
                            .background(
                                color = sliderColorScheme.thumbColor,
                                shape = CircleShape,
                            )
                    )
                },
                track = {
                    Canvas(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(trackHeight)
                    ) {
                        // Draws the inactive colour across the whole track width as a background
                        // line, and the active segment is then drawn over it.
                        drawLine(
                            color = sliderColorScheme.inactiveTrackColor,
                            start = Offset(0f, size.height / 2),
                            end = Offset(size.width, size.height / 2),
                            strokeWidth = trackHeight.toPx(),
                        )

                        // The active length is the speed's fraction of the 2.5-wide range, taken
                        // from playbackSpeed rather than from the slider's own state: 0.5 gives 0,
                        // 1.75 gives (1.75-0.5)/2.5 = 0.5 of the width, and 3.0 fills the whole
                        // track.
                        drawLine(
                            color = sliderColorScheme.activeTrackColor,
                            start = Offset(0f, size.height / 2),
                            end = Offset(size.width * ((playbackSpeed - 0.5f)/2.5f), size.height / 2),
                            strokeWidth = trackHeight.toPx(),
                        )
                    }
                }
            )
            // Mirrors the decrease button: adds 0.05 and rounds; stepping past 3.0 is left to the
            // clamp in onSpeedChanged.
            IconButton(
                modifier = Modifier
                    .background(
                        color = iconButtonColors.containerColor,
                        shape = CircleShape,
                    )
                    .size(48.dp),
                onClick = {
                    onSpeedChanged(roundFloatToTwoSpaces(playbackSpeed + 0.05f))
                },
            ) {
                IncreaseIcon()
            }
        }
    }
}

// Utility function to round to exactly 2 decimal places
private fun roundFloatToTwoSpaces(value: Float): Float {
    // The Float is widened to Double and wrapped in a BigDecimal, which holds that binary value
    // exactly. It is rounded HALF_UP to two decimal places and then converted back to the nearest
    // Float. For example, a sum that comes out a hair off 0.95 becomes the same Float as the
    // literal 0.95f.
    return BigDecimal(value.toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat()
}
