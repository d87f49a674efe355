/*
 * Shows the audiobook mini player inside a ComposeView that an activity already holds. Once the
 * activity is started, setupAudiobookMiniPlayer gives the view tree the activity's owners, makes
 * the view visible and sets its content. The composable collects playback events and draws only
 * while a book is playing or paused. Play, pause and close forward to the entry point. A tap loads
 * the library item on the IO dispatcher and then opens the full player, with a scene transition
 * when an image view is given.
 */
package com.mirivio.android.frankie.audiobook_player.ui

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.isVisible
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookPlayerThemeImpl
import com.mirivio.android.frankie.audiobook_player.usecase.GetAudiobookPlayIntentUseCase
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.util.launch
import com.mirivio.android.util.launchWhenStarted
import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint
import com.mirivio.audiobook_player.ui.composables.AudiobookMiniPlayer
import com.mirivio.ui.theme.KoboTheme
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MiniPlayerBottomViewWrapper(
    private val getAudiobookPlayIntentUseCase: GetAudiobookPlayIntentUseCase,
    private val audiobookPlayerEntryPoint: AudiobookPlayerEntryPoint,
    private val contentProvider: SaxLiveContentProvider,
    private val legacyAudiobookPlayerTheme: LegacyAudiobookPlayerThemeImpl,
    private val ioDispatcher: CoroutineDispatcher,
) {

    fun setupAudiobookMiniPlayer(activity: ComponentActivity, miniPlayerCompose: ComposeView) {
        activity.launchWhenStarted {
            // The loader is fetched once per setup and reused on every recomposition of the
            // content.
            val imageLoader = SingletonImageLoader.get(activity)
            miniPlayerCompose.parent?.let { parent ->
                if (parent is View) {
                    // Set the ViewTreeOwners on the parent as well.
                    parent.setViewTreeLifecycleOwner(activity)
                    parent.setViewTreeSavedStateRegistryOwner(activity)
                }
            }
            // The saved-state owner is set only on the parent; Compose finds it by walking up from
            // the ComposeView.
            miniPlayerCompose.setViewTreeLifecycleOwner(activity)
            miniPlayerCompose.isVisible = true
            miniPlayerCompose.setContent {
                audiobookMiniPlayer(activity, imageLoader)
            }
        }
    }

    @Composable
    private fun audiobookMiniPlayer(activity: ComponentActivity, imageLoader: ImageLoader) {
        // Collection follows the activity's lifecycle, and the null initial value means nothing is
        // drawn until the first event arrives.
        val playbackEvent by audiobookPlayerEntryPoint.audiobookPlaybackEventStream.collectAsStateWithLifecycle(
            initialValue = null,
            lifecycle = activity.lifecycle
        )
        // Copying the delegated state into a local lets the null check below smart-cast it.
        val event = playbackEvent
        // For a state that is neither playing nor paused, the composable emits nothing, so the
        // view stays visible but empty.
        if (event == null || !(event.playbackState.isPlaying || event.playbackState.isPaused)) return

        KoboTheme {
            AudiobookMiniPlayer(
                audiobookPlaybackState = event,
                imageLoader = imageLoader,
                openAudioBookPlayerCallback = { sharedImageView ->
                    playAudiobook(activity, sharedImageView, event.audiobook.id)
                },
                onPlay = {
                    audiobookPlayerEntryPoint.audiobookPlayer.play()
                },
                onPause = {
                    audiobookPlayerEntryPoint.audiobookPlayer.pause()
                },
                onClose = {
                    activity.launch {
                        // Runs in a coroutine on the activity instead of directly in the click
                        // handler.
                        audiobookPlayerEntryPoint.stopPlayback()
                    }
                },
                currentTheme = legacyAudiobookPlayerTheme.getCurrentTheme(),
            )
        }
    }

    private fun playAudiobook(activity: ComponentActivity, sharedImageView: View?, audiobookId: String) {
        activity.launch {
            // If the lookup returns null, the coroutine ends and no player is opened.
            val libraryItem = withContext(ioDispatcher) {
                contentProvider.getLibraryItem(audiobookId, true)
            } ?: return@launch

            // The tapped image is paired with the transition name so it can animate into the next
            // screen; with no image view, the activity starts without options.
            val transitionActivityOptions = if (sharedImageView != null) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair(sharedImageView, "shared_coil_image")
                )
            } else {
                null
            }

            // The use case builds the intent and hands it to this callback, which does the actual
            // start.
            getAudiobookPlayIntentUseCase(activity, libraryItem) { intent ->
                activity.startActivity(intent, transitionActivityOptions?.toBundle())
            }
        }
    }
}
