/*
 * Keeps the latest download state in a StateFlow that starts at NotStarted. publish replaces it
 * and clearEvent resets it.
 */
package com.mirivio.audiobook_player.data.progressive_download

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DownloadStatePublisher {
    private val _downloadState = MutableStateFlow<DownloadState>(
        DownloadState.NotStarted)

    internal val downloadState: StateFlow<DownloadState> = _downloadState

    internal fun publish(downloadState: DownloadState){
        // StateFlow skips values equal to the current one, so publishing Finished twice notifies
        // collectors only once.
        _downloadState.update{ downloadState }
    }
    internal fun clearEvent(){
        _downloadState.update { DownloadState.NotStarted }
    }

}
