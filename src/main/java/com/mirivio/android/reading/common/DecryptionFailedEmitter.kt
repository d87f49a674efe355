/*
 * Broadcasts library items whose decryption failed. As a PublishSubject, it delivers to
 * subscribers only the items emitted after they subscribe.
 */
package com.mirivio.android.reading.common

import com.mirivio.android.content.library.item.LibraryItem

import io.reactivex.subjects.PublishSubject

class DecryptionFailedEmitter {
    val decryptionFailedEvents = PublishSubject.create<LibraryItem>()

    fun onDecryptionFailed(item: LibraryItem) {
        decryptionFailedEvents.onNext(item)
    }
}
