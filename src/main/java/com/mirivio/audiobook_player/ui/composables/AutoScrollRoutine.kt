/*
 * Scrolls the list on every frame during playback so the playhead advances smoothly, and does
 * nothing while playback is stopped or the user is scrolling. Time elapsed since the first awaited
 * frame is turned into pixels at the playback speed and added to the current position's pixel
 * offset. The loop runs until the receiver scope is cancelled.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import com.mirivio.audiobook_player.ui.model.Time
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The playback causes the list to scroll,
 * this function handles that to simulate the progress of the media position
 */
private suspend fun CoroutineScope.autoScrollRoutine(
    isPlaying: Boolean,
    isScrolling: Boolean,
    ticksSizePx: Float,
    playbackSpeed: Float,
    currentPosition: Time,
    listWidthPx: Float,
    placeHoldersAmount: Int,
    itemWidthPx: Float,
    launchScope: CoroutineScope,
    listState: LazyListState,
) {
    if (!isPlaying || isScrolling) return
    // pixels per millisecond at the current playback speed
    val scrollingSpeedPixelsPerMinute = (ticksSizePx * 10) / (60_000f / playbackSpeed)
    val startTimeNanos: Long = withFrameNanos { it }
    // One tick spans six seconds: with ticksSizePx 12, a position of 60 s starts 120 px in.
    val initialLowerBoundPx: Float = currentPosition.toSeconds() * (ticksSizePx / 6)
    val centerOffset: Int = -(listWidthPx / 2).toInt()
    while (isActive) {
        withFrameNanos { frameTimeNanos ->
            val elapsedTimeInMillis = (frameTimeNanos - startTimeNanos) / 1_000_000f
            val scrolledDistance = scrollingSpeedPixelsPerMinute * elapsedTimeInMillis
            val lowerBoundPosition = initialLowerBoundPx + scrolledDistance
            launchScope.launch {
                // For example, itemWidthPx 20, lowerBoundPosition 50, three placeholders and a 400
                // px list give index 5 and offset -190.
                listState.scrollToItem(
                    placeHoldersAmount + (lowerBoundPosition / itemWidthPx).toInt(),
                    centerOffset + (lowerBoundPosition % itemWidthPx).toInt()
                )
            }
        }
    }
}
