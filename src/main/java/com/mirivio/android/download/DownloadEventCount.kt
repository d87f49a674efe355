/*
 * Reduces a stream of download status events to the number of downloads still active or queued.
 * Each content ID moves between five sets according to its latest event, and the count is read
 * straight after every update. resetCounts empties all sets so the tracker can start over.
 */
package com.mirivio.android.download

import com.mirivio.android.download.status.DownloadEvent

class DownloadEventCount {
    private val queuedIds = mutableSetOf<String>()
    private val completedIds = mutableSetOf<String>()
    private val activeIds = mutableSetOf<String>()
    private val failedIds = mutableSetOf<String>()
    private val pausedIds = mutableSetOf<String>()

    fun getActiveAndQueueIdsCount(downloadEvent: DownloadEvent): ActiveDownloadsCount {
        // Flags are tested in this order, so an event with several flags set takes the first
        // match; an event with none changes nothing.
        when {
            downloadEvent.isQueued -> {
                updateCountsForQueuedEvent(downloadEvent.contentId)
            }

            downloadEvent.isPaused -> {
                updateCountsForPausedEvent(downloadEvent.contentId)
            }

            downloadEvent.isComplete -> {
                updateCountsForCompleteEvent(downloadEvent.contentId)
            }

            downloadEvent.isFailed -> {
                updateCountsForFailedEvent(downloadEvent.contentId)
            }

            downloadEvent.isActive -> {
                updateCountsForActiveEvent(downloadEvent.contentId)
            }
        }

        // Example: queue A and B, then A turns active; A leaves queuedIds for activeIds, and the
        // result is 1 + 1 = 2.
        return ActiveDownloadsCount(activeIds.size + queuedIds.size)
    }

    fun resetCounts() {
        queuedIds.clear()
        failedIds.clear()
        pausedIds.clear()
        completedIds.clear()
        activeIds.clear()
    }

    private fun updateCountsForQueuedEvent(contentId: String) {
        queuedIds.add(contentId)
        failedIds.remove(contentId)
        pausedIds.remove(contentId)
        completedIds.remove(contentId)
        activeIds.remove(contentId)
    }

    /**
     * Pausing leaves failed and completed membership untouched.
     */
    private fun updateCountsForPausedEvent(contentId: String) {
        pausedIds.add(contentId)
        activeIds.remove(contentId)
        queuedIds.remove(contentId)
    }

    private fun updateCountsForCompleteEvent(contentId: String) {
        // Only an ID that was active is recorded as completed; a queued or paused ID that
        // completes is simply dropped from those sets.
        if (activeIds.remove(contentId)) {
            completedIds.add(contentId)
        }
        queuedIds.remove(contentId)
        pausedIds.remove(contentId)
        failedIds.remove(contentId)
    }

    private fun updateCountsForFailedEvent(contentId: String) {
        if (activeIds.remove(contentId)) {
            failedIds.add(contentId)
        }
        pausedIds.remove(contentId)
        completedIds.remove(contentId)
        queuedIds.remove(contentId)
    }

    private fun updateCountsForActiveEvent(contentId: String) {
        activeIds.add(contentId)
        failedIds.remove(contentId)
        pausedIds.remove(contentId)
        completedIds.remove(contentId)
        queuedIds.remove(contentId)
    }
}
