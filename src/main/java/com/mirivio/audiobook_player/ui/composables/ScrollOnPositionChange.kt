/*
 * Jumps the list to a new playback position when shouldScrollToNewPosition, given the new and
 * previous seconds and the playback speed, says it has moved enough. The previous value lives in a
 * MutableLongState that the caller keeps and shares across calls.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.mirivio.audiobook_player.ui.model.Time
import kotlinx.coroutines.CoroutineScope

/**
 * Checks if the media position has changed enough for us to scroll to that position.
 */
private suspend fun scrollOnPositionChange(
    currentPosition: Time,
    previousPositionInSeconds: MutableLongState,
    playbackSpeed: Float,
    listState: LazyListState,
    scope: CoroutineScope,
    placeHoldersAmount: Int,
    listWidthPx: Float,
    ticksSizePx: Float,
    restartAutoScrollAnimationFlag: MutableState<Boolean>,
) {
    val seconds = currentPosition.toSeconds()
    val previousPositionInSecondsValue = previousPositionInSeconds.longValue
    // Stored before the check, so the next call always compares against this position, whether or
    // not a scroll happens.
    previousPositionInSeconds.longValue = seconds

    val needToScrollToNewTarget =
        shouldScrollToNewPosition(seconds, previousPositionInSecondsValue, playbackSpeed)

    if (needToScrollToNewTarget) {
        scrollToPosition(
            listState,
            scope,
            currentPosition,
            placeHoldersAmount,
            listWidthPx,
            ticksSizePx
        )
        // Flipped rather than set to true, so every jump is a state change, even when two jumps
        // happen in a row.
        restartAutoScrollAnimationFlag.value = !restartAutoScrollAnimationFlag.value
    }
}
