/*
 * Turns change signals from a MediaLibraryChangeNotifier into children-changed notifications on
 * the media library session. start derives an IO child scope, starts the notifier's producer in
 * it, then collects non-null changes. For each change it counts audiobooks from the repository and
 * tells the session and every subscribed controller about the root. The session must be supplied
 * through setMediaLibrarySession; while it is null, changes are consumed without notifying anyone.
 * stop reverses all of this.
 */
package com.mirivio.audiobook_player.data.service.media_session

import androidx.media3.session.MediaLibraryService

import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.domain.common.LifecycleAwareComponent
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AudiobookLibraryChangeOrchestrator(
    private val mediaLibraryChangeNotifier: MediaLibraryChangeNotifier,
    private val audiobookRepository: AudiobookRepository,
    private val logger: AudiobookPlayerLogger
) : LifecycleAwareComponent {

    /**
     * Collection job; a still-active one makes start return early, so repeated starts do not
     * double-collect.
     */
    private var job: Job? = null

    private var mediaLibrarySession: MediaLibraryService.MediaLibrarySession? = null
    /**
     * Only this root ID is ever reported, whatever media ID the change carried.
     */
    private val mediaIdRoot = "MEDIA_ID_ROOT"

    internal fun setMediaLibrarySession(session: MediaLibraryService.MediaLibrarySession) {
        mediaLibrarySession = session
    }
    
    override fun start(scope: CoroutineScope) {
        if (job?.isActive == true) return
        logger.i("frankie-audiobook-player", "AudiobookLibraryChangeOrchestrator: Starting")

        val childScope =
            scope + Dispatchers.IO + CoroutineName("AudiobookLibraryChangeOrchestrator")
        // The notifier's producer runs in the same child scope as the collection below.
        mediaLibraryChangeNotifier.startChildJob(childScope)

        job = mediaLibraryChangeNotifier.mediaLibraryChanges
            .filterNotNull()
            .onEach {
                // Runs on the IO dispatcher of the child scope; the count is the full audiobook
                // list size.
                val childCount = audiobookRepository.getAudiobookList().size
                // Session calls are switched to the main thread.
                withContext(Dispatchers.Main) {
                    mediaLibrarySession?.apply {
                        logger.i("frankie-audiobook-player", "AudiobookLibraryChangeOrchestrator: Notifying media library change for $mediaIdRoot with $childCount children")
                        notifyChildrenChanged(
                            mediaIdRoot,
                            childCount,
                            null
                        )
                        // After the broadcast, each controller subscribed to the root also gets
                        // its own notification with the same count.
                        getSubscribedControllers(mediaIdRoot).forEach {
                            logger.i("frankie-audiobook-player", "AudiobookLibraryChangeOrchestrator: Notifying controller $it")
                            this.notifyChildrenChanged(
                                it,
                                mediaIdRoot,
                                childCount,
                                null
                            )
                        }
                    }
                }
            }.launchIn(childScope)
    }

    /**
     * Clears the session and nulls the job so a later start runs again; with replay 1 on the
     * notifier, that restart sees the last change again.
     */
    override fun stop() {
        mediaLibraryChangeNotifier.stopChildJob()
        mediaLibrarySession = null
        job?.cancel()
        job = null
    }
}
