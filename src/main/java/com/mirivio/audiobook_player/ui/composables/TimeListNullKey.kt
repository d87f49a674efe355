/*
 * Key function that gives null as the key for every item.
 */
package com.mirivio.audiobook_player.ui.composables

private data object TimeListNullKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
