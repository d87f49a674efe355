/*
 * Adapts an item-based content-type function to an index-based one by handing it the Time at each
 * index.
 */
package com.mirivio.audiobook_player.ui.composables

import com.mirivio.audiobook_player.ui.model.Time

private class TimeListContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Time>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
