/*
 * Download progress states, from NotStarted through progress or pause to Finished.
 */
package com.mirivio.audiobook_player.data.progressive_download

sealed class DownloadState {
    object NotStarted : DownloadState()
    data class PartProgress(val sizeLeft: Long, val totalSize: Long) : DownloadState()
    data class Paused(val sizeLeft: Long) : DownloadState()
    object Finished : DownloadState()
}
