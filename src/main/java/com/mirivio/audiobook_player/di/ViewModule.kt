/*
 * View layer of the audiobook player's Koin modules (getAudiobookPlayerDIModules): the host's UI
 * event listener, menu items and theme, the slider scroll manager and the player screen's
 * view model.
 */
package com.mirivio.audiobook_player.di

import com.mirivio.audiobook_player.domain.theme_data.SelectedAudioPlayerTheme
import com.mirivio.audiobook_player.output_event.ui.AudiobookUIEventListener
import com.mirivio.audiobook_player.output_event.ui.MenuItemsProvider
import com.mirivio.audiobook_player.ui.AudiobookPlayerViewModel
import com.mirivio.audiobook_player.ui.NavigationSliderUserScrollManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The three arguments come from the host and are registered as they are; each single lambda
 * returns that same object, so every get() for its type resolves to it.
 */
fun viewModule(
    audiobookUIEventListener: AudiobookUIEventListener,
    menuItemsProvider: MenuItemsProvider,
    audioPlayerTheme: SelectedAudioPlayerTheme,
) = module {
    single { audiobookUIEventListener }
    single { menuItemsProvider }
    single { audioPlayerTheme }
    // A factory, so each AudiobookPlayerViewModel built here gets its own scroll manager.
    factory { NavigationSliderUserScrollManager() }
    // viewModel ties the instance to the Android ViewModel lifecycle. Dependencies resolve by type
    // and the two dispatchers by their qualifiers. getOrNull passes null for controller when
    // nothing provides one, so the view model can be built without it.
    viewModel {
        AudiobookPlayerViewModel(
            audiobookRepository = get(),
            getPlayerPlaybackEventStreamUseCase = get(),
            startTimerUseCase = get(),
            cancelTimerUseCase = get(),
            ensurePlayerConnected = get(),
            uiEventListener = get(),
            menuItemsProvider = get(),
            navigationSliderUserScrollManager = get(),
            stopAudiobookUseCase = get(),
            logger = get(),
            analyticsSideEffect = get(),
            defaultDispatcher = get(DefaultDispatcher),
            mainDispatcher = get(MainDispatcher),
            audioPlayerTheme = get(),
            setPlaybackSpeedUseCase = get(),
            downloadStatePublisher = get(),
            controller = getOrNull(),
        )
    }
}
