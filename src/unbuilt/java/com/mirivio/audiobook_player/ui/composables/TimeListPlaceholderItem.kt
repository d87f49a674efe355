/*
 * Supplies the item lambda for a lazy list of placeholder ticks; every index draws a
 * PlaceHolderTickItem of the same width.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private class TimeListPlaceholderItem(
    private val items: List<Int>,
    private val itemWidth: Dp
) : @Composable (LazyItemScope.(Int) -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The item value is read but not used; placeholders depend only on the width.
        items[index]
        // Width is fixed per instance, so all placeholders in the list look identical.
        PlaceHolderTickItem(width = itemWidth)
    }

}
