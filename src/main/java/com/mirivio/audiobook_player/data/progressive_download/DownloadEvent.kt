/*
 * Sealed set of download events, of which DownloadFinished is the only case.
 */
package com.mirivio.audiobook_player.data.progressive_download

internal sealed class DownloadEvent {
    object DownloadFinished : DownloadEvent()
}
