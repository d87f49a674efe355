/*
 * Draws the whole audiobook player screen from one snapshot of state passed to the constructor. It
 * keeps the screen awake, reads the background colour from the theme's composition local and tints
 * the status bar to match. It then chooses the landscape-phone layout or the default layout, and
 * composes the chapter sheet, playback speed sheet, sleep timer menu and not-downloaded dialog on
 * top of it. No local visibility state is kept. Each user action, including closing a sheet, goes
 * out through eventCallback as a UiEvent, so the caller has to recompose with new flags before
 * anything disappears.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import coil3.ImageLoader
import coil3.request.ImageRequest

import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.ui.AudiobookPlayerModel
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerContextMenuEvent
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerDimensions
import com.mirivio.audiobook_player.ui.model.HideNotDownloadedSeekingDialog
import com.mirivio.audiobook_player.ui.model.TogglePlaybackSpeedBottomSheet
import com.mirivio.audiobook_player.ui.model.ToggleSleepTimerBottomSheet
import com.mirivio.audiobook_player.ui.model.ToggleTableOfContentsBottomSheet
import com.mirivio.audiobook_player.ui.theme.LocalKoboAudiobookPlayerBackgroyndColourScheme
import com.mirivio.ui.keepScreenOn.KeepScreenOn
import com.mirivio.ui.model.DeviceType
import com.mirivio.ui.systemcolor.SystemStatusBarColor

/**
 * Holds every input of the screen as a constructor value; invoke reads them on each composition,
 * and nothing here changes them.
 */
@Suppress("kotlin:S107")
private class AudiobookPlayerScreenContent(
    private val dimensions: AudiobookPlayerDimensions,
    private val audiobookPlayerModel: AudiobookPlayerModel,
    private val decorationColour: Color,
    private val imageLoader: ImageLoader,
    private val eventCallback: (UiEvent) -> Unit,
    private val imageRequestListener: ImageRequest.Listener,
    private val isExiting: Boolean,
    private val menuItems: List<AudiobookPlayerContextMenuEvent>,
    private val audiobook: Audiobook,
    private val showTableOfContentsBottomSheet: Boolean,
    private val showPlaybackSpeedBottomSheet: Boolean,
    private val showSleepTimerBottomSheet: Boolean,
    private val displayNotDownloadSeekingDialog: Boolean,
) {
    /**
     * Composable entry point. Callers use the instance as a function, and everything it emits
     * depends only on the constructor values and the theme local.
     */
    @Composable
    operator fun invoke() {
        // Called on every composition of this screen, before any layout is chosen.
        KeepScreenOn()
        // The provider of this composition local sets the colour, and the same value is passed to
        // the status bar, the layout background and the layout itself, so all three match.
        val colourScheme = LocalKoboAudiobookPlayerBackgroyndColourScheme.current
        val primaryBackgroundColour = colourScheme.background
        SystemStatusBarColor(primaryBackgroundColour)

        // Only PhoneLandscape gets the landscape layout; every other DeviceType value falls
        // through to the default screen.
        if (dimensions.deviceType == DeviceType.PhoneLandscape) {
            // The background comes before safeDrawingPadding, so the colour also fills the system
            // bar insets. Unlike the default branch, this one adds no 16dp padding.
            AudioPlayerPhoneLandscapeScreen(
                modifier = Modifier
                    .background(primaryBackgroundColour)
                    .safeDrawingPadding()
                    .fillMaxSize(),
                audiobookPlayerModel = audiobookPlayerModel,
                dimensions = dimensions,
                decorationColour = decorationColour,
                imageLoader = imageLoader,
                eventCallback = eventCallback,
                imageRequestListener = imageRequestListener,
                isExiting = isExiting,
                primaryBackgroundColour = primaryBackgroundColour,
                menuItems = menuItems,
                audiobook = audiobook,
            )
        } else {
            // The modifier order is background, then insets, then fill, then 16dp padding, so the
            // coloured area reaches under the system bars while the content sits 16dp inside the
            // safe area.
            DefaultAudioPlayerScreen(
                modifier = Modifier
                    .background(primaryBackgroundColour)
                    .safeDrawingPadding()
                    .fillMaxSize()
                    .padding(16.dp),
                audiobookPlayerModel = audiobookPlayerModel,
                dimensions = dimensions,
                decorationColour = decorationColour,
                imageLoader = imageLoader,
                eventCallback = eventCallback,
                imageRequestListener = imageRequestListener,
                isExiting = isExiting,
                primaryBackgroundColour = primaryBackgroundColour,
                menuItems = menuItems,
                audiobook = audiobook,
            )
        }

        // The sheets come after the layout, so they draw above it. Each is always composed and
        // shown by its flag. A null current chapter sends an empty id. remember(eventCallback)
        // keeps one hide lambda until the callback changes.
        ChapterBottomSheet(
            visible = showTableOfContentsBottomSheet,
            selectedChapterId = audiobookPlayerModel.currentChapter?.id ?: "",
            chapters = audiobookPlayerModel.chapters,
            audiobookIsPlaying = audiobookPlayerModel.isPlaying,
            downloadState = audiobookPlayerModel.downloadState,
            onDismissRequested = remember(eventCallback) {
                { eventCallback(ToggleTableOfContentsBottomSheet(false)) }
            },
            eventCallback = eventCallback,
        )

        // Follows the same pattern as the chapter sheet: hiding sends
        // TogglePlaybackSpeedBottomSheet(false) and waits for the caller to clear the flag.
        PlaybackSpeedBottomSheet(
            isVisible = showPlaybackSpeedBottomSheet,
            playbackSpeed = audiobookPlayerModel.playbackSpeed,
            onDismissRequested = remember(eventCallback) {
                { eventCallback(TogglePlaybackSpeedBottomSheet(false)) }
            },
            eventCallback = eventCallback,
        )

        // Rebuilt on every composition from the current chapter, which may be null, so the options
        // follow chapter changes.
        val sleepTimerItems = getSleepTimerOptions(audiobookPlayerModel.currentChapter)

        // The sleep timer flag is passed as the menu's expanded state. Opening and closing both go
        // out as ToggleSleepTimerBottomSheet(expanded) rather than changing state here.
        AudiobookPlayerDropdownMenu(
            modifier = Modifier.padding(16.dp),
            showSleepTimerBottomSheet,
            sleepTimerItems,
            eventCallback,
            onExpanded = remember(eventCallback) {
                { expanded: Boolean -> eventCallback(ToggleSleepTimerBottomSheet(expanded)) }
            },
        )

        // The dialog enters composition only while the flag is true. Dismissing it sends
        // HideNotDownloadedSeekingDialog, and the dialog stays until the caller recomposes with
        // the flag false.
        if (displayNotDownloadSeekingDialog) {
            NotDownloadedSeekingDialog(
                onOk = remember(eventCallback) {
                    { eventCallback(HideNotDownloadedSeekingDialog) }
                },
            )
        }
    }
}

/**
 * The screen's entry point: composes one AudiobookPlayerScreenContent from the given snapshot.
 */
@Suppress("kotlin:S107")
@Composable
internal fun AudiobookPlayerScreen(
    dimensions: AudiobookPlayerDimensions,
    audiobookPlayerModel: AudiobookPlayerModel,
    decorationColour: Color,
    imageLoader: ImageLoader,
    eventCallback: (UiEvent) -> Unit,
    imageRequestListener: ImageRequest.Listener,
    isExiting: Boolean,
    menuItems: List<AudiobookPlayerContextMenuEvent>,
    audiobook: Audiobook,
    showTableOfContentsBottomSheet: Boolean,
    showPlaybackSpeedBottomSheet: Boolean,
    showSleepTimerBottomSheet: Boolean,
    displayNotDownloadSeekingDialog: Boolean,
) = AudiobookPlayerScreenContent(
    dimensions, audiobookPlayerModel, decorationColour, imageLoader, eventCallback, imageRequestListener, isExiting,
    menuItems, audiobook, showTableOfContentsBottomSheet, showPlaybackSpeedBottomSheet, showSleepTimerBottomSheet,
    displayNotDownloadSeekingDialog,
)()
