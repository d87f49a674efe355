/*
 * Adapts a Time-based content type to an index lookup; out-of-range indexes throw from List.get.
 */
package com.mirivio.audiobook_player.ui.composables

import com.mirivio.audiobook_player.ui.model.Time

private class ContentTypeAtIndex(
    private val contentType: (Time) -> Any?,
    private val items: List<Time>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
