/*
 * Holds at most one Audiobook through a weak reference, so the book can be garbage-collected and
 * getAudiobook then returns null; @Volatile makes each write visible to other threads.
 */
package com.mirivio.audiobook_player.data.audiobook_data

import com.mirivio.audiobook_player.domain.model.Audiobook
import java.lang.ref.WeakReference

object AudioBookMemoryCache {
    @Volatile
    private var audioBookCache: WeakReference<Audiobook>? = null

    internal fun getAudiobook(): Audiobook? = audioBookCache?.get()

    internal fun setAudiobook(audiobook: Audiobook) {
        audioBookCache = WeakReference(audiobook)
    }

    internal fun clearAudiobook() {
        audioBookCache?.clear()
        audioBookCache = null
    }
}
