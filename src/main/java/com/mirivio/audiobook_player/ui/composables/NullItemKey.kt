/*
 * Key function that returns null for every item, whatever it is.
 */
package com.mirivio.audiobook_player.ui.composables

private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
