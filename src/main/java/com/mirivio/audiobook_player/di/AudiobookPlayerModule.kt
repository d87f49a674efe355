/*
 * Builds the list of Koin modules for the audiobook player from collaborators the host supplies,
 * giving each layer module only the objects it uses.
 */
package com.mirivio.audiobook_player.di

import com.mirivio.audiobook_player.AudioBookDataProvider
import com.mirivio.audiobook_player.data.datasource.FileStreamProvider
import com.mirivio.audiobook_player.data.service.media_session.MediaLibraryChangeNotifier
import com.mirivio.audiobook_player.domain.common.LifecycleAwareComponent
import com.mirivio.audiobook_player.domain.download.DownloadController
import com.mirivio.audiobook_player.domain.theme_data.SelectedAudioPlayerTheme
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import com.mirivio.audiobook_player.output_event.ui.AudiobookUIEventListener
import com.mirivio.audiobook_player.output_event.ui.MenuItemsProvider
import org.koin.core.module.Module

/**
 * The dispatcher module takes no arguments. The data, domain, view and service modules each get
 * their share of the parameters. The file-stream provider and the download controller may be null
 * and are passed through unchanged to the service and domain modules. Callers load the whole
 * returned list so that definitions in one layer can be resolved from another.
 */
fun getAudiobookPlayerDIModules(
    audiobookUIEventListener: AudiobookUIEventListener,
    menuItemsProvider: MenuItemsProvider,
    audioBookDataProvider: AudioBookDataProvider,
    provider: FileStreamProvider?,
    mediaLibraryChangeNotifier: MediaLibraryChangeNotifier,
    eventStreamConsumer: LifecycleAwareComponent,
    logger: AudiobookPlayerLogger,
    audioPlayerTheme: SelectedAudioPlayerTheme,
    controller: DownloadController?
): List<Module> =
    listOf(
        coroutineDispatchersModule,
        // Core infrastructure
        dataModule(audioBookDataProvider), // Data layer
        domainModule(logger,controller), // Domain layer
        viewModule(
            audiobookUIEventListener,
            menuItemsProvider,
            audioPlayerTheme
        ), // View layer
        audiobookPlayerServiceModule(
            provider,
            mediaLibraryChangeNotifier,
            eventStreamConsumer
        )
    )
