/*
 * Seeds the shared download state with a Paused entry at the given position, but only while
 * nothing has been published yet and the position is past zero.
 */
package com.mirivio.audiobook_player.domain.download

import com.mirivio.audiobook_player.data.progressive_download.DownloadState
import com.mirivio.audiobook_player.data.progressive_download.DownloadStatePublisher

class InitDownloadStateUseCase(
    private val downloadStatePublisher: DownloadStatePublisher
) {
    operator fun invoke(currentPosition: Long) {
        // Only initialize when no download state exists yet

        if (downloadStatePublisher.downloadState.value is DownloadState.NotStarted && currentPosition > 0) {
            // For example, 5000 publishes Paused(5000), while zero or a negative position leaves
            // NotStarted in place.
            downloadStatePublisher.publish(DownloadState.Paused(currentPosition))
        }
    }
}
