/*
 * Tracks which content ids are queued, active, paused, completed or failed by moving each id
 * between five insertion-ordered sets as download events arrive. updateIdCounts routes each event
 * to one handler, and each handler adds the id to one set while removing it from the others. The
 * totals and predicates below are read from the set sizes. clearCountsIfDownloadsFinish empties
 * every set once nothing is active or queued.
 */
package com.mirivio.android.download.notifications

import com.mirivio.android.download.status.DownloadEvent

/**
 * This class updates the current state of the  downloads of content
 * from Kobo.  Triggers clearing of the counts, if all
 * downloads are complete
 */
class DownloadEventCounts {

    private val queuedIds = LinkedHashSet<String>()
    private val completedIds = LinkedHashSet<String>()
    private val activeIds = LinkedHashSet<String>()
    private val failedIds = LinkedHashSet<String>()
    private val pausedIds = LinkedHashSet<String>()

    /**
     * The checks run in a fixed order, so an event matching several states is handled by the first
     * match only. An event matching none leaves the sets unchanged. The same event is returned so
     * the call can sit inside a map step.
     */
    internal fun updateIdCounts(downloadEvent: DownloadEvent): DownloadEvent {
        if (downloadEvent.isQueued()) {
            updateCountsForQueuedEvent(downloadEvent.contentId)
        } else if (downloadEvent.isPaused()) {
            updateCountsForPausedEvent(downloadEvent.contentId)
        } else if (downloadEvent.isComplete()) {
            updateCountsForCompleteEvent(downloadEvent.contentId)
        } else if (downloadEvent.isFailed()) {
            updateCountsForFailedEvent(downloadEvent.contentId)
        } else if (downloadEvent.isActive()) {
            updateCountsForActiveEvent(downloadEvent.contentId)
        }
        return downloadEvent
    }

    internal fun resetCounts() {
        queuedIds.clear()
        failedIds.clear()
        pausedIds.clear()
        completedIds.clear()
        activeIds.clear()
    }

    internal val totalCompleted: Int
        get() = completedIds.size

    internal val totalActive: Int
        get() = activeIds.size

    internal val totalFailed: Int
        get() = failedIds.size

    /**
     * Paused ids are not counted, so pausing drops an id from the total; with 2 queued, 1 active,
     * 1 completed and 1 paused this gives 4.
     */
    internal val totalDownloads: Int
        get() = (queuedIds.size + failedIds.size +
                activeIds.size + completedIds.size)

    internal fun hasActiveId(contentId: String) = activeIds.contains(contentId)
    internal fun hasPausedDownloads() = !pausedIds.isEmpty()
    internal fun hasFailedDownloads() = !failedIds.isEmpty()
    /**
     * Paused, failed and completed ids are ignored here, so this can be true while paused or
     * failed ids remain.
     */
    internal fun isDoneAllDownloads() = activeIds.isEmpty() && queuedIds.isEmpty()

    /**
     * Because this clears every set, the completed and failed totals drop to zero as soon as the
     * last active or queued id leaves those sets.
     */
    internal fun clearCountsIfDownloadsFinish() {
        if (isDoneAllDownloads()) {
            resetCounts()
        }
    }

    private fun updateCountsForQueuedEvent(contentId: String) {
        queuedIds.add(contentId)
        failedIds.remove(contentId)
        pausedIds.remove(contentId)
        completedIds.remove(contentId)
        activeIds.remove(contentId)
    }

    private fun updateCountsForPausedEvent(contentId: String) {
        // A pause is recorded only when at most one id is active or queued in total and this id
        // was one of them. With active {a}, pausing a moves it to paused. With active {a, b}, a is
        // simply dropped and paused stays empty.
        if (!hasActiveAndQueuedDownloads() && didRemoveFromActiveOrQueuedCount(contentId)) {
            pausedIds.add(contentId)
        } else {
            activeIds.remove(contentId)
            queuedIds.remove(contentId)
        }
    }

    /**
     * This is true when more than one id is active and queued combined, not when both sets are
     * non-empty.
     */
    private fun hasActiveAndQueuedDownloads() = (activeIds.size + queuedIds.size) > 1

    /**
     * The || short-circuits, so if the id was active its queued entry, if any, is left in place.
     */
    private fun didRemoveFromActiveOrQueuedCount(contentId: String) =
            activeIds.remove(contentId) || queuedIds.remove(contentId)

    private fun updateCountsForCompleteEvent(contentId: String) {
        // An id counts as completed only if it was active; a completion for a queued or unknown id
        // just removes it from the other sets.
        if (activeIds.remove(contentId)) {
            completedIds.add(contentId)
        }
        queuedIds.remove(contentId)
        pausedIds.remove(contentId)
        failedIds.remove(contentId)
    }

    private fun updateCountsForFailedEvent(contentId: String) {
        // As with completion, only an id that was active is recorded as failed.
        if (activeIds.remove(contentId)) {
            failedIds.add(contentId)
        }
        pausedIds.remove(contentId)
        completedIds.remove(contentId)
        queuedIds.remove(contentId)
    }

    private fun updateCountsForActiveEvent(contentId: String) {
        // The id is added whatever its previous state, so a download that restarts after failing
        // or completing moves back to active.
        activeIds.add(contentId)
        failedIds.remove(contentId)
        pausedIds.remove(contentId)
        completedIds.remove(contentId)
        queuedIds.remove(contentId)
    }


}
