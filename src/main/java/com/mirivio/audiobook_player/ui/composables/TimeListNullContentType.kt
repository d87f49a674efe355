/*
 * Content-type function that returns null for every item, null included.
 */
package com.mirivio.audiobook_player.ui.composables

private data object TimeListNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
