/*
 * Supplies the item lambda for a lazy list of time ticks: each index draws a TimeItem for the Time
 * at that position, sharing one total duration, downloaded duration and tick width across all
 * items.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.mirivio.audiobook_player.ui.model.Time

private class TimeListItemContent(
    private val items: List<Time>,
    private val totalDuration: Time,
    private val totalDurationDownloaded: Long,
    private val ticksSize: Dp
) : @Composable (LazyItemScope.(Int) -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        TimeItem(
            time = item,
            totalDuration = totalDuration,
            durationFilePredownloaded = totalDurationDownloaded,
            width = ticksSize
        )
    }
}
