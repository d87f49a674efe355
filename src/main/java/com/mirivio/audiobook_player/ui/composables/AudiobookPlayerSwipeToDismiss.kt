/*
 * Shows content in a full-size card that the user can drag vertically between a resting anchor at
 * zero and a dismiss anchor at 80% of the display height, and calls finishActivity once the card
 * rests there. One drag state holds both anchors. An interaction source turns drag start and stop
 * events into an isDragging flag. An effect keyed on the settled anchor and that flag finishes
 * only when the card sits at the dismiss anchor with no drag in progress, while the flag also
 * drives the corner rounding.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.mirivio.audiobook_player.ui.model.DraggableState
import kotlin.math.roundToInt

@Composable
@Suppress("unused")
fun SwipeToDismiss(content: @Composable () -> Unit, finishActivity: () -> Unit, alwaysRounded: Boolean) {
    val context = LocalContext.current
    // On a display 2000 pixels tall, the dismiss anchor sits 1600 pixels below the resting
    // position.
    val dismissOffset = context.resources.displayMetrics.heightPixels.toFloat() * 0.8f

    @Suppress("DEPRECATION")
    val state = remember {
        AnchoredDraggableState(
            initialValue = DraggableState.Initial,
            anchors = DraggableAnchors {
                DraggableState.Initial at 0f
                DraggableState.Dismissed at dismissOffset
            }
        )
    }

    var isDragging by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on the remembered source, so one collector runs for the composable's lifetime. Cancel
    // clears the flag just like Stop, so an interrupted gesture doesn't leave the card marked as
    // dragging.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> isDragging = true
                is DragInteraction.Stop -> isDragging = false
                is DragInteraction.Cancel -> isDragging = false
            }
        }
    }

    // Finish only once the card has settled on the dismissed anchor and the user let go
    LaunchedEffect(state.currentValue, isDragging) {
        if (
            state.currentValue == DraggableState.Dismissed &&
            !isDragging
        ) {
            isDragging = false
            finishActivity()
        }
    }

    // Corners stay square while idle unless alwaysRounded is set, and round to 40 dp during a
    // drag, animating between the two.
    val cornerRadius by animateDpAsState(
        targetValue = if (!isDragging && !alwaysRounded) 0.dp else 40.dp,
        label = "cornerRadiusAnimation",
    )
    val shape = RoundedCornerShape(cornerRadius)
    val modifier = Modifier
        .fillMaxSize()
        .background(Color.Transparent)
    Card(
        modifier = modifier
            .offset {
                // Read during placement rather than composition, so dragging moves the card
                // without recomposing content; only the vertical axis moves, rounded to whole
                // pixels.
                val offset = state.requireOffset()
                IntOffset(0, offset.roundToInt())
            }
            .anchoredDraggable(
                state = state,
                orientation = Orientation.Vertical,
                interactionSource = interactionSource
            ),
        shape = shape,
    ) {
        content()
    }
}
