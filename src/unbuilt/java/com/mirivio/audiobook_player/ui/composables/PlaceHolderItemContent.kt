/*
 * Item content for a lazy list that draws a PlaceHolderTickItem of the given itemWidth at each
 * index. It first records whether the item scope and the index have changed. It then either
 * redraws the item inside a replace group, wrapped in trace events when tracing is active, or
 * skips to the end of the group when the composer says nothing needs to run.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

private class PlaceHolderItemContent(
    private val items: List<Int>,
    private val itemWidth: Float
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var localChanged = changed
        // Only ask the composer about parameters whose change state is not yet known
        if ((changed and 6) == 0) {
            localChanged = localChanged or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            localChanged = localChanged or (if (composer.changed(index)) 32 else 16)
        }
        // When shouldExecute is false, skipToGroupEnd keeps what was emitted before instead of
        // calling PlaceHolderTickItem again.
        if (composer.shouldExecute(localChanged and 147 != 146, localChanged and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    localChanged,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            items[index]
            composer.startReplaceGroup(-1985660909)
            PlaceHolderTickItem(itemWidth, composer, 6)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
