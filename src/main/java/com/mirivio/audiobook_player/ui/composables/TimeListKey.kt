/*
 * Adapts an item-based key function to an index-based one by handing it the Time at each index.
 */
package com.mirivio.audiobook_player.ui.composables

import com.mirivio.audiobook_player.ui.model.Time

private class TimeListKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Time>
): Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
