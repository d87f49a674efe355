/*
 * Same index-to-content-type adapter, reading from a list of Int items.
 */
package com.mirivio.audiobook_player.ui.composables

private class ContentTypeAtIndexAlt(
    private val contentType: (Int) -> Any?,
    private val items: List<Int>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
