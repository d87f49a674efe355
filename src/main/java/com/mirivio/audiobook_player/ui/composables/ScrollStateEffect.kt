/*
 * Turns a user drag of the list into seek events. While scrolling, it sends ScrollStarted with the
 * current seconds, then turns every change of the first visible item and its offset into a
 * ScrollInProgress position. Once scrolling stops, it sends ScrollFinished and passes the list to
 * trySeekingToValidPosition.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import com.mirivio.audiobook_player.ui.model.ScrollFinished
import com.mirivio.audiobook_player.ui.model.ScrollInProgress
import com.mirivio.audiobook_player.ui.model.ScrollStarted
import com.mirivio.audiobook_player.ui.model.Time
import kotlinx.coroutines.CoroutineScope

private suspend fun scrollStateEffect(
    isScrolling: Boolean,
    totalDuration: Time,
    eventCallback: (PositionWaveViewUiEvents) -> Unit,
    currentPosition: Time,
    listState: LazyListState,
    scope: CoroutineScope,
    itemWidthPx: Float,
    listWidthPx: Float,
    ticksSizePx: Float,
    placeHoldersAmount: Int,
) {
    if (isScrolling) {
        val totalDurationInSeconds = totalDuration.toSeconds()
        eventCallback(ScrollStarted(currentPosition.toSeconds()))
        // snapshotFlow never completes, so this collect keeps suspending until the coroutine is
        // cancelled.
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect { (index, scroll) ->
                val newPositionMillis = getPositionToSeek(
                    index,
                    scroll,
                    itemWidthPx,
                    listWidthPx,
                    placeHoldersAmount
                )
                // Clamped to 0..totalDuration in seconds, so a position before the start or past
                // the end is pinned to the nearest bound.
                eventCallback(ScrollInProgress(newPositionMillis.coerceIn(0L, totalDurationInSeconds)))
            }
    } else {
        eventCallback(ScrollFinished)
        trySeekingToValidPosition(
            listState,
            scope,
            itemWidthPx,
            listWidthPx,
            ticksSizePx,
            totalDuration,
            placeHoldersAmount
        )
    }
}
