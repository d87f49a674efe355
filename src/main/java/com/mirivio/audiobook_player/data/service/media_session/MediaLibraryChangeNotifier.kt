/*
 * Holds a shared stream of changed media IDs that subclasses feed through notifyChange, while
 * subclasses decide how their producer job is started and stopped. One replayed value plus 64
 * buffered slots let tryEmit return without suspending while collectors keep up; when the buffer
 * fills, tryEmit returns false and the change is lost.
 */
package com.mirivio.audiobook_player.data.service.media_session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class MediaLibraryChangeNotifier {
    private val _mediaLibraryChanges = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 64
    )
    internal val mediaLibraryChanges: SharedFlow<String> = _mediaLibraryChanges.asSharedFlow()

    abstract fun startChildJob(scope: CoroutineScope): Job
    abstract fun stopChildJob()

    fun notifyChange(mediaId: String) {
        _mediaLibraryChanges.tryEmit(mediaId)
    }
}
