/*
 * Holds the host app's collaborators for the audiobook player and, when initKoinModules is called,
 * builds the player's Koin modules from them and loads them through KoinInstanceManager. The
 * constructor only stores values and nothing is registered until initKoinModules runs, so it must
 * be called before any Koin lookup of player types, such as the lazily injected fields of
 * AudiobookPlayerEntryPoint.
 */
package com.mirivio.audiobook_player

import android.content.Context
import com.mirivio.audiobook_player.data.datasource.FileStreamProvider
import com.mirivio.audiobook_player.data.service.media_session.MediaLibraryChangeNotifier
import com.mirivio.audiobook_player.di.getAudiobookPlayerDIModules
import com.mirivio.audiobook_player.domain.common.LifecycleAwareComponent
import com.mirivio.audiobook_player.domain.download.DownloadController
import com.mirivio.audiobook_player.domain.theme_data.SelectedAudioPlayerTheme
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import com.mirivio.audiobook_player.output_event.ui.AudiobookUIEventListener
import com.mirivio.audiobook_player.output_event.ui.MenuItemsProvider
import com.mirivio.core.di.KoinInstanceManager

class AudiobookInitialization(
    private val listener: AudiobookUIEventListener,
    private val menuItemsProvider: MenuItemsProvider,
    private val audioBookDataProvider: AudioBookDataProvider,
    private val fileStreamProvider: FileStreamProvider?,
    private val eventStreamConsumer: LifecycleAwareComponent,
    private val logger: AudiobookPlayerLogger,
    private val mediaLibraryChangeNotifier: MediaLibraryChangeNotifier,
    private val audioPlayerTheme: SelectedAudioPlayerTheme,
    private val downloadController: DownloadController?,
) {
    /**
     * Initialize the Koin modules
     * @param applicationContext Application context
     */
    fun initKoinModules(applicationContext: Context) {
        logger.i(tag = TAG, "Initializing Koin modules for the Audiobook Player")
        // All stored collaborators are handed to the module factory, the nullable
        // fileStreamProvider is forwarded as is, and each call builds a fresh module list.
        KoinInstanceManager.loadModules(
            applicationContext, libraryModules = getAudiobookPlayerDIModules(
                audiobookUIEventListener = listener,
                menuItemsProvider = menuItemsProvider,
                audioBookDataProvider = audioBookDataProvider,
                provider = fileStreamProvider,
                mediaLibraryChangeNotifier = mediaLibraryChangeNotifier,
                eventStreamConsumer = eventStreamConsumer,
                logger = logger,
                audioPlayerTheme = audioPlayerTheme,
                controller = downloadController
            )
        )
    }

    companion object {
        /**
         * Log tag used for the initialization message.
         */
        private const val TAG = "frankie-audiobook-player"
    }
}
