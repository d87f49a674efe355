/*
 * Hosts the audiobook player screen. It reads the book, start position and remaining download size
 * from its launch intent and merges them with any saved instance state. It passes the result to
 * the playback and download use cases and to the view model before setting the Compose content,
 * which observes the view model's player model. UI events come back through
 * handleAudiobookPlayerEvent, which sends each one to a view model call or finishes the activity.
 * onSaveInstanceState writes play state, book id and position, so a recreated activity can tell a
 * configuration change from a fresh launch. The companion object builds the launching intents, so
 * its extra keys must match the ones read in initAudiobookPlayback.
 */
package com.mirivio.audiobook_player.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.util.Log
import android.view.Gravity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import android.content.res.Configuration
import coil3.SingletonImageLoader
import com.mirivio.audiobook_player.ui.composables.AudiobookPlayerScreen
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerDimensions
import com.mirivio.ui.model.DeviceType
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.mirivio.audiobook_player.data.service.AudiobookPlayerService
import com.mirivio.audiobook_player.domain.InitAudiobookPlaybackUseCase
import com.mirivio.audiobook_player.domain.download.InitDownloadStateUseCase
import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerUIEvent
import com.mirivio.audiobook_player.ui.model.CancelTimer
import com.mirivio.audiobook_player.ui.model.ClosePlayer
import com.mirivio.audiobook_player.ui.model.HideNotDownloadedSeekingDialog
import com.mirivio.audiobook_player.ui.model.MarkAsFinished
import com.mirivio.audiobook_player.ui.model.NextChapter
import com.mirivio.audiobook_player.ui.model.OpenAddToCollectionMenuItem
import com.mirivio.audiobook_player.ui.model.OpenItemDetailsMenuItem
import com.mirivio.audiobook_player.ui.model.OpenOptions
import com.mirivio.audiobook_player.ui.model.OpenReportAProblemMenuItem
import com.mirivio.audiobook_player.ui.model.OpenShareMenuItem
import com.mirivio.audiobook_player.ui.model.Pause
import com.mirivio.audiobook_player.ui.model.PauseDownloadEvent
import com.mirivio.audiobook_player.ui.model.Play
import com.mirivio.audiobook_player.ui.model.PreviousChapter
import com.mirivio.audiobook_player.ui.model.ResumeDownloadEvent
import com.mirivio.audiobook_player.ui.model.SampleItemDetails
import com.mirivio.audiobook_player.ui.model.ScrollFinished
import com.mirivio.audiobook_player.ui.model.ScrollInProgress
import com.mirivio.audiobook_player.ui.model.ScrollStarted
import com.mirivio.audiobook_player.ui.model.SeekBackward
import com.mirivio.audiobook_player.ui.model.SeekForward
import com.mirivio.audiobook_player.ui.model.SelectChapter
import com.mirivio.audiobook_player.ui.model.SetPlaybackSpeed
import com.mirivio.audiobook_player.ui.model.SetTimer
import com.mirivio.audiobook_player.ui.model.TogglePlaybackSpeedBottomSheet
import com.mirivio.audiobook_player.ui.model.ToggleSleepTimerBottomSheet
import com.mirivio.audiobook_player.ui.model.ToggleTableOfContentsBottomSheet
import com.mirivio.audiobook_player.ui.model.UndoUserScrollSeeking
import com.mirivio.audiobook_player.ui.theme.AudioPlayerThemeWrapper
import com.mirivio.core.navigation.ActivityTransitionType
import com.mirivio.ui.theme.getDecorationColour
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class AudiobookPlayerActivity : AppCompatActivity() {
    /**
     * Koin's viewModel() scopes this to the activity's ViewModelStore, so the same instance and
     * its player model survive a configuration change.
     */
    private val audiobookPlayerViewModel: AudiobookPlayerViewModel by viewModel()
    /**
     * These three are resolved lazily from the global Koin context on first access, not at
     * construction.
     */
    private val initAudiobookPlaybackUseCase: InitAudiobookPlaybackUseCase by KoinJavaComponent.inject(InitAudiobookPlaybackUseCase::class.java)
    private val logger: AudiobookPlayerLogger by KoinJavaComponent.inject(AudiobookPlayerLogger::class.java)
    private val initDownloadStateUseCase: InitDownloadStateUseCase by KoinJavaComponent.inject(InitDownloadStateUseCase::class.java)
    private val omImageRequestListener = OmImageRequestListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // API 33 and up use the typed overload; older versions use a safe cast. Either way the
        // value is null when the extra is missing or of another type, and then no slide transition
        // is set.
        val transitionType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    TRANSITION_TYPE,
                    ActivityTransitionType::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(TRANSITION_TYPE) as? ActivityTransitionType
            }
        // Holds the window enter transition back until startPostponedEnterTransition is called for
        // this activity.
        postponeEnterTransition()
        window.apply {
            // Only SLIDE installs transitions: entering from the bottom and exiting toward the
            // top. Any other value keeps the window defaults.
            if (transitionType == ActivityTransitionType.SLIDE) {
                val slideIn = Slide(Gravity.BOTTOM)
                val slideOut = Slide(Gravity.TOP)
                enterTransition = slideIn
                exitTransition = slideOut
            }
        }

        // Playback is initialised before the service starts and before setContent, so the first
        // composition already sees the view model after initAudiobookPlayback(audiobook).
        initAudiobookPlayback(savedInstanceState)

        // Runs on every onCreate, including recreation after rotation.
        tryStartingAudiobookPlayerService()

        setContent {
            // collectAsState recomposes the tree each time the player model emits a new value.
            val audiobookPlayerModel =
                audiobookPlayerViewModel.audiobookPlayerModel.collectAsState()
            val decorationColor =
                getDecorationColour(audiobookPlayerModel.value.coverImageVibrantColour)
            AudioPlayerThemeWrapper(
                audiobookPlayerViewModel.currentTheme,
                decorationColor,
            ) {
                AudiobookPlayerActivityOnCreateContent(this, audiobookPlayerModel)
            }
        }
    }

    /**
     * Plain finish with no exit transition, unlike ClosePlayer. It is passed as the completion
     * callback of markAsFinished.
     */
    fun audioBookFinished() {
        finish()
    }

    /**
     * Works out whether this creation is a configuration change, picks the start position, then
     * starts playback, download state and, for recreation, restores play or pause.
     */
    private fun initAudiobookPlayback(savedInstanceState: Bundle?) {
        // Extract data from intent
        val audiobookJson = intent.getStringExtra(AUDIOBOOK_DATA)
        // 0 when the intent carries no bookmark, so playback starts from the beginning.
        val bookmarkInMs = intent.getLongExtra(BOOKMARK_IN_MS, 0L)
        // Null when the extra is absent, as with the notification intent, which carries only
        // SYSTEM_NOTIFICATION_INTENT. Malformed JSON makes decodeFromString throw.
        val audiobook = audiobookJson?.let { Json.decodeFromString(Audiobook.serializer(), it) }
        val isFromSystemNotification = intent.getBooleanExtra(SYSTEM_NOTIFICATION_INTENT, false)
        // -1 marks "not supplied"; any negative value becomes null and skips download-state
        // initialisation.
        val downloadSizeLeft = intent.getLongExtra(DOWNLOAD_SIZE_LEFT, -1L).takeIf { it >= 0L }

        val wasPlaying = savedInstanceState?.getBoolean(KEY_WAS_PLAYING, false) ?: false
        val savedAudiobookId = savedInstanceState?.getString(KEY_AUDIOBOOK_ID)
        // Falls back to the intent bookmark when the saved key is missing.
        val savedBookmarkInMs = savedInstanceState?.getLong(KEY_BOOKMARK_IN_MS, bookmarkInMs)
        // Example: a rotation while book "A" is open has saved id "A" and intent id "A", so this
        // is true. A notification launch has a null intent book, so this is false even with saved
        // state, because the saved id must be non-null and equal.
        val isConfigurationChange =
            savedInstanceState != null &&
                    audiobook?.id == savedAudiobookId &&
                    savedAudiobookId != null

        // Use saved bookmark if configuration change, otherwise use intent bookmark
        val effectiveBookmarkInMs =
            if (isConfigurationChange) savedBookmarkInMs ?: bookmarkInMs else bookmarkInMs

        Log.d(
            "frankie-audiobook-player",
            "Saved instance state - Is configuration change: $isConfigurationChange, was playing: $wasPlaying, position: ${effectiveBookmarkInMs}ms",
        )

        // Start audiobook playback
        lifecycleScope.launch {
            // lifecycleScope runs on the main thread and is cancelled when the activity is
            // destroyed. The view model call below can therefore run before this suspending use
            // case finishes.
            initAudiobookPlaybackUseCase(
                audiobook,
                effectiveBookmarkInMs,
                isFromSystemNotification,
                configurationChange = isConfigurationChange,
                wasPlaying = wasPlaying,
            )
        }
        // Runs synchronously, before the Compose content is set.
        audiobookPlayerViewModel.initAudiobookPlayback(audiobook)

        // Initialise download state with the remaining download size
        downloadSizeLeft?.let { initDownloadStateUseCase(it) }

        // Configuration change - resume/pause playback after recreation
        if (isConfigurationChange) {
            // Restores the saved play state after recreation. A fresh launch leaves the play state
            // to the use case.
            if (wasPlaying) {
                audiobookPlayerViewModel.play()
                Log.d("frankie-audiobook-player", "Configuration change detected - resuming playback")
            } else {
                audiobookPlayerViewModel.pause()
                Log.d("frankie-audiobook-player", "Configuration change detected - keeping paused")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with playerScreenClosed in onStop, so the view model sees the screen as open only
        // between onStart and onStop.
        audiobookPlayerViewModel.openPlayerScreen()
    }

    override fun onStop() {
        super.onStop()
        audiobookPlayerViewModel.playerScreenClosed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val currentState = audiobookPlayerViewModel.audiobookPlayerModel.value
        outState.putBoolean(KEY_WAS_PLAYING, currentState.isPlaying)
        outState.putString(KEY_AUDIOBOOK_ID, currentState.audiobook.id)
        // A null position is saved as 0, so a recreated activity then restarts from the beginning
        // of the book.
        outState.putLong(KEY_BOOKMARK_IN_MS, currentState.currentPosition?.toMillis() ?: 0L)

        logger.i("frankie-audiobook-player", "Saved instance state - was playing: ${currentState.isPlaying}, audiobook ID: ${currentState.audiobook.id}, position: ${currentState.currentPosition?.toMillis()}ms")
    }

    private fun tryStartingAudiobookPlayerService() {
        val applicationContext = applicationContext
        val intent = Intent(applicationContext, AudiobookPlayerService::class.java)
        // ContextCompat uses startForegroundService on API 26 and up and startService below that.
        // On newer versions the service must then call startForeground within the system time
        // limit.
        ContextCompat.startForegroundService(applicationContext, intent)
    }

    /**
     * Single entry point for UI events. Each event is logged, then handled by exactly one branch.
     */
    fun handleAudiobookPlayerEvent(playerEvent: AudiobookPlayerUIEvent) {
        logger.i("frankie-audiobook-player", "Audiobook Player UI Event: $playerEvent")
        when (playerEvent) {
            Pause -> audiobookPlayerViewModel.pause()
            Play -> audiobookPlayerViewModel.play()
            // Runs the window exit transition before finishing, which is the upward slide when
            // SLIDE was requested.
            ClosePlayer -> finishAfterTransition()
            OpenOptions ->
                {
                    // Only logs; no state changes for this event.
                    Log.d("AUDIOPLAYER EVENT", "Open Options")
                }

            // The callback finishes the activity once the view model has marked the book finished.
            MarkAsFinished -> audiobookPlayerViewModel.markAsFinished(this) { audioBookFinished() }
            // The sample details event and the item details menu entry both lead to the same call.
            SampleItemDetails -> audiobookPlayerViewModel.itemDetails(this)
            SeekBackward -> audiobookPlayerViewModel.seekBackward()
            SeekForward -> audiobookPlayerViewModel.seekForward()
            OpenAddToCollectionMenuItem -> audiobookPlayerViewModel.addToCollection(this)
            OpenShareMenuItem -> audiobookPlayerViewModel.shareAudiobook(this)
            OpenItemDetailsMenuItem -> audiobookPlayerViewModel.itemDetails(this)
            OpenReportAProblemMenuItem -> audiobookPlayerViewModel.reportProblem(this)
            is NextChapter -> audiobookPlayerViewModel.nextChapter(playerEvent.currentChapter)
            is PreviousChapter ->
                audiobookPlayerViewModel.previousChapter(
                    playerEvent.currentChapter,
                )

            is SetTimer ->
                audiobookPlayerViewModel.startSleepTimer(
                    playerEvent.duration,
                    playerEvent.chapter,
                )

            // The sleep timer flow: SetTimer starts it with a duration and chapter, and
            // CancelTimer stops it.
            CancelTimer -> audiobookPlayerViewModel.cancelTimer()
            is SetPlaybackSpeed -> audiobookPlayerViewModel.setPlaybackSpeed(playerEvent.speed)
            is SelectChapter -> audiobookPlayerViewModel.selectChapter(playerEvent.chapterIndex)
            is ScrollStarted -> audiobookPlayerViewModel.scrollStarted(playerEvent.position)
            is ScrollInProgress -> audiobookPlayerViewModel.scrollInProgress(playerEvent.position)
            is ScrollFinished -> audiobookPlayerViewModel.scrollFinished()
            is UndoUserScrollSeeking -> audiobookPlayerViewModel.undoUserScrollSeeking()
            is ToggleTableOfContentsBottomSheet ->
                audiobookPlayerViewModel.onShowTableOfContentsBottomSheetChange(
                    playerEvent.show,
                )

            is TogglePlaybackSpeedBottomSheet ->
                audiobookPlayerViewModel.onShowPlaybackSpeedBottomSheetChange(
                    playerEvent.show,
                )

            is ToggleSleepTimerBottomSheet ->
                audiobookPlayerViewModel.onShowSleepTimerBottomSheetChange(
                    playerEvent.show,
                )
            is ResumeDownloadEvent -> audiobookPlayerViewModel.resumeDownload()
            is PauseDownloadEvent -> audiobookPlayerViewModel.pauseDownload()
            is HideNotDownloadedSeekingDialog -> audiobookPlayerViewModel.displayedNotDownloadSeekingDialog()
        }
    }

    /**
     * Intent extra keys and saved-state keys. The same strings are used for writing and reading,
     * so changing one breaks restoration or launch.
     */
    /**
     * The player screen: its layout follows the device type and orientation, its events go to
     * handleAudiobookPlayerEvent, and the cover's image listener starts the postponed enter
     * transition.
     */
    @Composable
    private fun AudiobookPlayerActivityOnCreateContent(
        activity: AudiobookPlayerActivity,
        audiobookPlayerModel: State<AudiobookPlayerModel>,
    ) {
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        val isTablet = configuration.smallestScreenWidthDp >= 600
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val deviceType = when {
            isTablet && isLandscape -> DeviceType.TabletLandscape
            isTablet -> DeviceType.TabletPortrait
            isLandscape -> DeviceType.PhoneLandscape
            else -> DeviceType.PhonePortrait
        }
        val screenWidth = configuration.screenWidthDp.dp
        val dimensions = AudiobookPlayerDimensions(
            deviceType = deviceType,
            chaptersWidth = min(screenWidth, 480.dp),
            playbackButtons = min(screenWidth, 320.dp),
            footerWidth = min(screenWidth, 480.dp),
            density = density.density,
            fontScale = density.fontScale,
        )
        val menuItems = remember { audiobookPlayerViewModel.getContextMenuItems() }.collectAsState()
        val audiobook = audiobookPlayerViewModel.audiobookStateFlow.collectAsState()
        val model = audiobookPlayerModel.value
        AudiobookPlayerScreen(
            dimensions = dimensions,
            audiobookPlayerModel = model,
            decorationColour = getDecorationColour(model.coverImageVibrantColour),
            imageLoader = SingletonImageLoader.get(activity),
            eventCallback = activity::handleAudiobookPlayerEvent,
            imageRequestListener = omImageRequestListener,
            isExiting = activity.isFinishing,
            menuItems = menuItems.value,
            audiobook = audiobook.value ?: model.audiobook,
            showTableOfContentsBottomSheet = audiobookPlayerViewModel.showTableOfContentsBottomSheet.value,
            showPlaybackSpeedBottomSheet = audiobookPlayerViewModel.showPlaybackSpeedBottomSheet.value,
            showSleepTimerBottomSheet = audiobookPlayerViewModel.showSleepTimerBottomSheet.value,
            displayNotDownloadSeekingDialog = model.displayNotDownloadSeekingDialog,
        )
    }

    companion object {
        private const val TRANSITION_TYPE = "TRANSITION_TYPE"
        private const val AUDIOBOOK_DATA = "AUDIOBOOK_DATA"
        private const val BOOKMARK_IN_MS = "BOOKMARK_IN_MS"
        private const val DOWNLOAD_SIZE_LEFT = "DOWNLOAD_SIZE_LEFT"
        private const val SYSTEM_NOTIFICATION_INTENT = "SYSTEM_NOTIFICATION_INTENT"
        private const val KEY_WAS_PLAYING = "KEY_WAS_PLAYING"
        private const val KEY_AUDIOBOOK_ID = "KEY_AUDIOBOOK_ID"
        private const val KEY_BOOKMARK_IN_MS = "KEY_BOOKMARK_IN_MS"

        /**
         * Builds the normal launch intent. The audiobook is sent as JSON and decoded again in
         * initAudiobookPlayback.
         */
        internal fun getIntent(
            context: Context,
            transitionType: ActivityTransitionType,
            audiobook: Audiobook,
            bookmarkInMs: Long,
            downloadSizeLeft: Long?,
        ): Intent =
            Intent(context, AudiobookPlayerActivity::class.java).apply {
                // The transition type is sent as a serializable extra and read back in onCreate.
                putExtra(TRANSITION_TYPE, transitionType)
                putExtra(AUDIOBOOK_DATA, Json.encodeToString(Audiobook.serializer(), audiobook))
                putExtra(BOOKMARK_IN_MS, bookmarkInMs)
                putExtra(DOWNLOAD_SIZE_LEFT, downloadSizeLeft)
            }

        /**
         * Builds the intent used by the system notification. It has no book, bookmark or download
         * size, so the activity sees a null audiobook and a bookmark of 0.
         */
        internal fun getSystemNotificationPendingIntent(context: Context): PendingIntent {
            val systemNotificationPendingIntent =
                Intent(context, AudiobookPlayerActivity::class.java).apply {
                    putExtra(SYSTEM_NOTIFICATION_INTENT, true)
                }

            // Pending intent that launches the AudiobookPlayerActivity.
            return PendingIntent.getActivity(
                context,
                0,
                systemNotificationPendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
    }
}
