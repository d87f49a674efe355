/*
 * Drives the audiobook player screen: it merges the player's playback events, the slider's
 * user-scroll state and the download state into one AudiobookPlayerModel StateFlow that the UI
 * observes. User actions such as play, seek, chapter skip, sleep timer and speed change are sent
 * to the AudiobookPlayer or to use cases, and most of them also report analytics through
 * AudiobookUIEventListener. Seeks write the new position into the model at once and record a
 * pending seek; later playback events keep showing that pending position until its timestamp check
 * lets the player's own position through. The pending-seek fields are shared between the seek
 * methods and the stream-combining coroutine, so seekTo must run before any model rebuild is
 * expected to reflect a seek. Bottom-sheet visibility is held separately as Compose state.
 */
package com.mirivio.audiobook_player.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.data.progressive_download.DownloadState
import com.mirivio.audiobook_player.data.progressive_download.DownloadStatePublisher
import com.mirivio.audiobook_player.data.sideeffect.AnalyticsSideEffect
import com.mirivio.audiobook_player.data.utils.getChapterCurrentPosition
import com.mirivio.audiobook_player.data.utils.totalDurationInMs
import com.mirivio.audiobook_player.domain.EnsurePlayerConnected
import com.mirivio.audiobook_player.domain.GetPlayerPlaybackEventStreamUseCase
import com.mirivio.audiobook_player.domain.StopPlaybackUserCase
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.domain.download.DownloadController
import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.domain.model.Chapter
import com.mirivio.audiobook_player.domain.model.SleepTimerState
import com.mirivio.audiobook_player.domain.theme_data.AudioPlayerTheme
import com.mirivio.audiobook_player.domain.theme_data.SelectedAudioPlayerTheme
import com.mirivio.audiobook_player.domain.use_case.CancelTimerUseCase
import com.mirivio.audiobook_player.domain.use_case.SetPlaybackSpeedUseCase
import com.mirivio.audiobook_player.domain.use_case.StartTimerUseCase
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent
import com.mirivio.audiobook_player.output_event.ui.AudiobookUIEventListener
import com.mirivio.audiobook_player.output_event.ui.MenuItemsProvider
import com.mirivio.audiobook_player.ui.model.SleepTimerDuration
import com.mirivio.audiobook_player.ui.model.Time
import com.mirivio.audiobook_player.ui.util.formatMillisecondsToMinutesAndSeconds
import com.mirivio.audiobook_player.ui.util.getChapterTimeRemaining
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.java.KoinJavaComponent

/**
 * Model building runs on defaultDispatcher, while the hasNext/hasPrevious player queries switch to
 * mainDispatcher inside it.
 */
class AudiobookPlayerViewModel(
    private val audiobookRepository: AudiobookRepository,
    private val getPlayerPlaybackEventStreamUseCase: GetPlayerPlaybackEventStreamUseCase,
    private val startTimerUseCase: StartTimerUseCase,
    private val cancelTimerUseCase: CancelTimerUseCase,
    private val ensurePlayerConnected: EnsurePlayerConnected,
    private val uiEventListener: AudiobookUIEventListener,
    private val menuItemsProvider: MenuItemsProvider,
    private val navigationSliderUserScrollManager: NavigationSliderUserScrollManager,
    private val stopAudiobookUseCase: StopPlaybackUserCase,
    private val logger: AudiobookPlayerLogger,
    private val analyticsSideEffect: AnalyticsSideEffect,
    private val defaultDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    audioPlayerTheme: SelectedAudioPlayerTheme,
    private val setPlaybackSpeedUseCase: SetPlaybackSpeedUseCase,
    private val downloadStatePublisher: DownloadStatePublisher,
    controller: DownloadController?,
) : ViewModel() {
    // Resolved lazily from Koin on first use.
    private val audiobookPlayer by lazy { KoinJavaComponent.getKoin().get<AudiobookPlayer>() }

    /**
     * Chapter-lookup counterpart of pendingSeekPosition; it is set by the same seek calls but
     * cleared separately, in getActualCurrentChapter.
     */
    private var pendingChapterSeekPosition: Long? = null
    /**
     * Position in ms of the latest eager seek; while it is non-null, getActualCurrentPosition may
     * return it instead of the position in the player event, and it is cleared once the seek state
     * allows the player's position through.
     */
    private var pendingSeekPosition: Long? = null
    /**
     * Decides how long the pending positions override player events: OnResumeSeekPending(PENDING)
     * while paused, or a SettleSeekPending/OnResumeSeekPending stamped with a wall-clock time.
     */
    private var pendingSeekState: PendingSeekState? = null

    /**
     * Compose state instead of a flow, so each sheet's visibility is read directly by composables
     * and toggled only through the onShow…Change methods.
     */
    private val _showTableOfContentsBottomSheet = mutableStateOf(false)
    val showTableOfContentsBottomSheet: State<Boolean> = _showTableOfContentsBottomSheet

    private val _showSleepTimerBottomSheet = mutableStateOf(false)
    val showSleepTimerBottomSheet: State<Boolean> = _showSleepTimerBottomSheet

    private val _showPlaybackSpeedBottomSheet = mutableStateOf(false)
    val showPlaybackSpeedBottomSheet: State<Boolean> = _showPlaybackSpeedBottomSheet

    /**
     * Built lazily and used as the current chapter while a newly selected audiobook has not yet
     * produced any playback event.
     */
    private val emptyChapter by lazy {
        Chapter(
            "",
            "Loading...",
            0,
            0,
            0,
            true,
        )
    }

    /**
     * Read once at construction, so a theme change after the ViewModel exists is not picked up
     * here.
     */
    internal val currentTheme: AudioPlayerTheme = audioPlayerTheme.currentTheme

    /**
     * Baseline model for both the StateFlow's first value and the reset in initAudiobookPlayback;
     * positionThreshold -1 matches the value used when no downloaded chapter is found.
     */
    private val initialAudiobookPlayerModel =
        AudiobookPlayerModel(
            audiobook = Audiobook(
                id = "",
                title = "",
                authors = listOf(),
                coverImageUrl = "",
                files = listOf(),
                chapters = listOf(),
            ),
            isPlaying = false,
            currentChapter = null,
            chapters = listOf(),
            chapterTimeRemaining = null,
            currentPosition = null,
            totalDuration = null,
            progress = 0.0f,
            displayOverlay = false,
            displayMarkAsFinished = false,
            displaySleepTimer = false,
            displaySeekTime = false,
            displayDownload = false,
            displayEndOfDownloadPart = false,
            displayIsSample = false,
            endOfPlayback = false,
            playbackSpeed = 1.0f,
            seekTimeOverlay = null,
            userScrollDirection = null,
            downloadState = DownloadState.NotStarted,
            totalDurationDownloaded = -1L,
            displayNotDownloadSeekingDialog = false,
        )

    /**
     * Written by the combined-stream collector, by the eager seek updates and by the dialog flag
     * setters; each write replaces the whole model.
     */
    private val _playbackState = MutableStateFlow(initialAudiobookPlayerModel)
    val audiobookPlayerModel: StateFlow<AudiobookPlayerModel> = _playbackState

    /**
     * Mirrors the repository's audiobook flow and is also set directly by initAudiobookPlayback
     * when a different book is opened.
     */
    private val _audiobookStateFlow: MutableStateFlow<Audiobook?> = MutableStateFlow(null)
    internal val audiobookStateFlow: StateFlow<Audiobook?> = _audiobookStateFlow

    /**
     * All three start in viewModelScope during construction, so collection stops when the
     * ViewModel is cleared.
     */
    init {
        // subscribe to playback stream upon init
        observePlaybackEventStream()

        observeAudiobookStream()

        eagerInitialization()
    }

    /**
     * Every repository emission, including null, replaces the mirrored value, and the work runs on
     * Dispatchers.Default.
     */
    private fun observeAudiobookStream() {
        // Listen to audiobook provider to update internal audiobook state
        audiobookRepository.audiobookFlow
            .onEach {
                _audiobookStateFlow.update { _ ->
                    it
                }
            }.launchIn(viewModelScope + Dispatchers.Default)
    }

    /**
     * Loads the audiobook once at startup so the screen can show its metadata before the first
     * playback event arrives; a null result leaves the initial model unchanged.
     */
    private fun eagerInitialization() {
        viewModelScope.launch {
            val appInitAudiobook = audiobookRepository.getAudiobook()
            appInitAudiobook?.let { eagerAudiobook ->
                _playbackState.update { model ->
                    model.copy(
                        audiobook = eagerAudiobook,
                    )
                }
            }
        }
    }

    /**
     * Does nothing for null or for the id already in the model, so repeated calls with the same
     * book keep the current state; a new id resets the model to the baseline with zero positions
     * and the placeholder chapter.
     */
    internal fun initAudiobookPlayback(audiobook: Audiobook?) {
        viewModelScope.launch {
            if (audiobook != null) {
                if (_playbackState.value.audiobook.id != audiobook.id) {
                    _audiobookStateFlow.update { audiobook }
                    _playbackState.update {
                        initialAudiobookPlayerModel.copy(
                            audiobook = audiobook,
                            isPlaying = false,
                            currentChapter = emptyChapter,
                            currentPosition = Time.ofMillis(0),
                            totalDuration = Time.ofMillis(0),
                        )
                    }
                }
            }
        }
    }

    /**
     * combine emits only after every source has produced a value, and filterNotNull drops null
     * playback events, so the model is not rebuilt until a real event exists.
     */
    private fun observePlaybackEventStream() {
        viewModelScope.launch {
            val playerPlaybackEventStream = getPlayerPlaybackEventStreamUseCase()
            val userScrollingStream = navigationSliderUserScrollManager.userScrollState

            val downloadStateStream = downloadStatePublisher.downloadState

            val audiobookPlayerModelFlow = combine(
                playerPlaybackEventStream.filterNotNull(),
                userScrollingStream,
                downloadStateStream,
            ) { audiobookPlaybackEvent, userScrollState, downloadState ->
                logger.i(LogTag, "Combining UI streams")

                // Ensure player or controller is connected upon playback event
                ensurePlayerConnected()

                // Preempt the current pending seek state
                val newSeekState = pendingSeekState

                // True only on the transition from paused to playing, judged against the last
                // published model.
                val autoPlay = !_playbackState.value.isPlaying && audiobookPlaybackEvent.playbackState.isPlaying
                // A paused seek recorded with PENDING is stamped with the current time when
                // playback resumes.
                if (autoPlay && newSeekState is OnResumeSeekPending && newSeekState.seekTime == PENDING) {
                    synchronized(this@AudiobookPlayerViewModel) { pendingSeekState = OnResumeSeekPending(System.currentTimeMillis()) }
                }

                buildAudiobookPlayerModel(
                    audiobookPlaybackEvent = audiobookPlaybackEvent,
                    currentUserScrollingState = userScrollState,
                    currentDownloadState = downloadState,
                )
            }.catch {
                logger.nonFatal(
                    LogTag,
                    "Error in combining UI streams",
                    it,
                )
            }

            audiobookPlayerModelFlow.collect { audiobookPlayerModel ->
                _playbackState.value = audiobookPlayerModel
            }
        }
    }

    /**
     * Updates the model before the player reports the seek, and records the pending position and
     * state so the next playback events built by buildAudiobookPlayerModel do not snap the UI back
     * to the old position.
     */
    private fun eagerUpdateCurrentPosition(
        position: Long,
        seekState: PendingSeekState,
    ) {
        synchronized(this) {
            pendingSeekPosition = position
            pendingChapterSeekPosition = position
            pendingSeekState = seekState
        }

        // Chapter is looked up from the repository's chapter list, so a position outside every
        // chapter gives a null chapter and zero remaining time.
        val chapter = getChapterFromPosition(position)
        val timeRemaining = getChapterTimeRemaining(
            chapter?.let { getChapterCurrentPosition(it.startTime, position) } ?: 0,
            chapter?.let { it.totalDurationInMs() } ?: 0,
        )
        // Total duration is read from the current model because this method knows only the target
        // position.
        val totalDuration = _playbackState.value.totalDuration

        _playbackState.update { model ->
            model.copy(
                currentChapter = chapter,
                chapterTimeRemaining = timeRemaining,
                currentPosition = Time.ofMillis(position),
                progress = getProgress(
                    currentPosition = position,
                    totalDuration = totalDuration?.toMillis() ?: 0L,
                ),
            )
        }
    }

    /**
     * Private API for NavigationSlider.
     * This callback is fired when the user attempt to start/continue the playback of a not downloaded chapter
     */
    private fun notDownloadedSeekingPositionCallback(newPosition: Long) {
        // The slider reports seconds, so 125 becomes 125,000 ms; the seek is still applied, then
        // playback is paused and the dialog flag is raised.
        seekTo(newPosition * 1000, getSeekState())
        pause()
        _playbackState.update { model ->
            model.copy(
                displayNotDownloadSeekingDialog = true,
            )
        }
    }

    /**
     * To be invoked by the NotDownloadSeekingDialog upon display/user interaction
     */
    fun displayedNotDownloadSeekingDialog() {
        // Clearing the flag here is what stops buildAudiobookPlayerModel from carrying it into the
        // next model.
        _playbackState.update { model ->
            model.copy(displayNotDownloadSeekingDialog = false)
        }
    }

    /**
     * Runs on defaultDispatcher and reads and clears the pending-seek fields through
     * getActualCurrentPosition and getActualCurrentChapter, so each event can consume a pending
     * seek.
     */
    private suspend fun buildAudiobookPlayerModel(
        audiobookPlaybackEvent: AudiobookPlaybackEvent,
        currentUserScrollingState: UserScrollState?,
        currentDownloadState: DownloadState,
    ): AudiobookPlayerModel =
        withContext(defaultDispatcher) {
            val playerCompletedPlayback = audiobookPlaybackEvent.playbackState.isEnded

            // May return the eagerly seeked position instead of the event's position; every
            // derived value below uses this result.
            val actualCurrentPosition = getActualCurrentPosition(audiobookPlaybackEvent.currentPosition)
            val actualSpeedUpdatedCurrentPosition =
                actualCurrentPosition.toMillis()

            // Whole seconds remaining, truncated: total 3,600,000 ms at position 3,480,500 ms
            // gives 119,500 / 1000 = 119, which is within the 120-second nearing-end window.
            val timeRemaining =
                ((audiobookPlaybackEvent.totalDuration - actualSpeedUpdatedCurrentPosition.toLong()) / 1000).toInt()
            // The positive-duration guard keeps a book with unknown zero duration from being
            // flagged, since its remaining time would be zero or negative.
            val isNearingEnd =
                audiobookPlaybackEvent.totalDuration > 0L && timeRemaining <= 120 // 2 minutes

            // findLast returns the last chapter that is downloaded, and its endTime becomes the
            // slider boundary; with no downloaded chapter the boundary is -1.
            val nextUnDownloadedChapter =
                audiobookPlaybackEvent.chapters.findLast { it.isDownloaded }
            val positionBoundary = nextUnDownloadedChapter?.endTime ?: -1L
            val displayDownloadPausedDialog =
                audiobookPlaybackEvent.sleepTimerEvent.state == SleepTimerState.STARTED
            val isDownloadPaused = currentDownloadState is DownloadState.Paused

            val shouldManualUserSeeking = currentUserScrollingState != null
            val isAudiobookASample = audiobookPlaybackEvent.audiobook.isSample
            // Copied from the current model so the flag raised by
            // notDownloadedSeekingPositionCallback survives rebuilds until
            // displayedNotDownloadSeekingDialog clears it.
            val displayNotDownloadedSeekDialog =
                _playbackState.value.displayNotDownloadSeekingDialog

            // Set only when playback has ended while at least one chapter of the book is still not
            // downloaded.
            val moveUserToEndScreen =
                playerCompletedPlayback && audiobookPlaybackEvent.audiobook.chapters.any { !it.isDownloaded }
            val audiobookProgress =
                getProgress(
                    currentPosition = actualSpeedUpdatedCurrentPosition,
                    totalDuration = audiobookPlaybackEvent.totalDuration,
                )

            // Any one of these conditions is enough to mark the start-of-playback options for
            // display.
            val shouldShowFindDialog =
                isNearingEnd || shouldManualUserSeeking || isDownloadPaused || displayDownloadPausedDialog || moveUserToEndScreen || displayNotDownloadedSeekDialog

            val chapter =
                getActualCurrentChapter(audiobookPlaybackEvent.chapterProgress?.currentChapter)

            // For a sample the whole book counts as one chapter; otherwise the remaining time is
            // measured within the resolved chapter, and zero is used when no chapter is known.
            val timeRemainingInChapter = if (!audiobookPlaybackEvent.playbackState.isEnded) {
                if (audiobookPlaybackEvent.audiobook.isSample) {
                    getChapterTimeRemaining(
                        actualSpeedUpdatedCurrentPosition,
                        audiobookPlaybackEvent.totalDuration,
                    )
                } else {
                    getChapterTimeRemaining(
                        chapter?.let { getChapterCurrentPosition(it.startTime, actualSpeedUpdatedCurrentPosition) } ?: 0,
                        chapter?.let { it.totalDurationInMs() } ?: 0,
                    )
                }
            } else { // The update request comes after the playback finished.
                // After playback ends the remaining time falls back to Time.default() instead of
                // being computed from stale positions.
                Time.default()
            }

            // Slider positions are in seconds and the delta is turned into ms: start 30, seeking
            // 45 gives FORWARD with 15,000 ms; start 45, seeking 30 gives BACKWARD with 15,000 ms.
            val userScrollDirection = currentUserScrollingState?.let {
                if (it.seekingPosition >= it.startPosition) UserScrollDirection.FORWARD to (it.seekingPosition - it.startPosition) * 1000 else UserScrollDirection.BACKWARD to (it.startPosition - it.seekingPosition) * 1000
            }

            val newAudiobookPlayerModel =
                AudiobookPlayerModel(
                    audiobook = audiobookPlaybackEvent.audiobook,
                    isPlaying = audiobookPlaybackEvent.playbackState.isPlaying,
                    chapterTimeRemaining = timeRemainingInChapter,
                    currentChapter = chapter,
                    chapters = audiobookPlaybackEvent.chapters,
                    currentPosition = actualCurrentPosition,
                    totalDuration = Time.ofMillis(audiobookPlaybackEvent.totalDuration),
                    progress = audiobookProgress,
                    displayOverlay = shouldShowFindDialog,
                    displayMarkAsFinished = isNearingEnd,
                    displaySleepTimer = displayDownloadPausedDialog,
                    displaySeekTime = shouldManualUserSeeking,
                    displayDownload = isDownloadPaused,
                    displayEndOfDownloadPart = moveUserToEndScreen,
                    displayIsSample = isAudiobookASample,
                    endOfPlayback = audiobookPlaybackEvent.playbackState.isEnded,
                    coverImageVibrantColour = audiobookPlaybackEvent.coverImageVibrantColour,
                    sleepTimerProgress = audiobookPlaybackEvent.sleepTimerEvent.progress?.let {
                        // The sleep-timer progress is formatted as minutes and seconds from a
                        // millisecond value.
                        formatMillisecondsToMinutesAndSeconds(it.toLong())
                    },
                    playbackSpeed = audiobookPlaybackEvent.playbackSpeed,
                    seekTimeOverlay = userScrollDirection?.second?.let { Time.ofMillis(it) },
                    userScrollDirection = userScrollDirection?.first,
                    downloadState = currentDownloadState,
                    totalDurationDownloaded = positionBoundary,
                    displayNotDownloadSeekingDialog = displayNotDownloadedSeekDialog,
                    hasNextChapter = hasNextChapter(),
                    hasPreviousChapter = hasPreviousChapter(),
                )

            logger.i(LogTag, "UI stream combination completed")

            newAudiobookPlayerModel
        }

    /**
     * Player queries run on mainDispatcher, while the rest of the model building stays on
     * defaultDispatcher.
     */
    private suspend fun hasNextChapter() = withContext(mainDispatcher) {
        audiobookPlayer.hasNextMediaItem()
    }

    private suspend fun hasPreviousChapter() = withContext(mainDispatcher) {
        audiobookPlayer.hasPreviousMediaItem()
    }

    fun play() {
        audiobookPlayer.play()
    }

    fun pause() {
        audiobookPlayer.pause()
    }

    /**
     * Forward target is the current model position plus SEEK_DELTA, e.g. 65,000 + 10,000 = 75,000
     * ms; a missing position counts as 0.
     */
    fun seekForward() {
        val forwardPosition =
            (_playbackState.value.currentPosition?.toMillis() ?: 0L) + SEEK_DELTA
        viewModelScope.launch {
            // Analytics receive the step in seconds, 10,000 / 1000 = 10.
            analyticsSideEffect.seekForward(SEEK_DELTA / 1000)
        }
        // eager update to ensure the UI display the latest value, i.e.
        // this avoids a lag using method update the UI from the event listener.
        eagerUpdateCurrentPosition(
            forwardPosition,
            seekState = getSeekState(),
        )

        // The player performs its own forward step; the eager value above only covers the display
        // until events arrive.
        audiobookPlayer.seekForward()
    }

    fun seekBackward() {
        // Same as seekForward but subtracting SEEK_DELTA, e.g. 65,000 − 10,000 = 55,000 ms.
        val backwardPosition =
            ((_playbackState.value.currentPosition?.toMillis() ?: 0L) - SEEK_DELTA).coerceAtLeast(0L)
        viewModelScope.launch {
            analyticsSideEffect.seekBackward(SEEK_DELTA / 1000)
        }
        eagerUpdateCurrentPosition(
            backwardPosition,
            seekState = getSeekState(),
        )

        audiobookPlayer.seekBack()
    }

    /**
     * A null chapter, missing audiobook or missing chapter list ends the call without any
     * analytics event.
     */
    fun nextChapter(currentChapter: Chapter?) {
        if (currentChapter != null) {
            audiobookRepository.getAudiobook()?.let { audiobook ->
                val chapters = audiobook.chapters
                if (chapters != null) {
                    _playbackState.value.let {
                        val actualBeforeTime =
                            (it.currentPosition?.toSeconds() ?: 0L).toString()
                        var actualAfterTime = "0"

                        // indexOf gives -1 for a chapter not in the list, so +1 selects the first
                        // chapter; past the last chapter getOrNull returns null and no seek
                        // happens.
                        val index = chapters.indexOf(currentChapter) + 1
                        val nextChapter = chapters.getOrNull(index)
                        if (nextChapter != null) {
                            actualAfterTime = (nextChapter.startTime / 1000L).toString()
                            seekAndPlay(nextChapter.startTime)
                        }

                        // actual_before_time is the playback position time in seconds immediately before the skip.
                        // actual_after_time is the playback position time in seconds immediately after the skip.
                        uiEventListener.onNextChapterButtonHit(
                            
                                AudiobookAnalyticsData.fromAudiobookPlayerModel(it).copy(
                                    fromTime = actualBeforeTime,
                                    toTime = actualAfterTime,
                                    isPlaying = it.isPlaying,
                                ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the pending seek position or the event position; when the pending position is used
     * it stays set, and when the event position wins pendingSeekPosition is cleared for good.
     */
    private fun getActualCurrentPosition(position: Long): Time {
        return synchronized(this) {
        val actualCurrentPosition = pendingSeekPosition
        val pendingSeekState = pendingSeekState

        if (actualCurrentPosition == null) {
            return Time.ofMillis(position)
        }

        val currentInstant = System.currentTimeMillis()
        // An OnResumeSeekPending still marked PENDING always keeps the pending position; a stamped
        // one keeps it only while hasSeekTimeSettled is false.
        if (pendingSeekState is OnResumeSeekPending) {
            // Avoid using the actual current position mock if not ready
            if (pendingSeekState.seekTime == PENDING || !hasSeekTimeSettled(
                    currentInstant = currentInstant,
                    seekDate = pendingSeekState.seekTime,
                )
            ) {
                return Time.ofMillis(actualCurrentPosition)
            }
        }

        // A SettleSeekPending keeps the pending position only while hasSeekTimeSettled returns
        // false for its stamp.
        if (pendingSeekState is SettleSeekPending) {
            if (!hasSeekTimeSettled(
                    currentInstant,
                    pendingSeekState.seekTime,
                )
            ) {
                return Time.ofMillis(actualCurrentPosition)
            }
        }

        pendingSeekPosition = null
        return Time.ofMillis(position)
        }
    }

    /**
     * Applies the same pending-seek checks as getActualCurrentPosition, but to the chapter, and
     * clears only pendingChapterSeekPosition.
     */
    private fun getActualCurrentChapter(currentChapter: Chapter?): Chapter? {
        return synchronized(this) {
        val actualCurrentChapterPosition = pendingChapterSeekPosition
        val pendingSeekState = pendingSeekState
        if (actualCurrentChapterPosition != null) {
            val currentInstant = System.currentTimeMillis()
            if (pendingSeekState is OnResumeSeekPending) {
                // Avoid using the actual current position mock if not ready
                if (pendingSeekState.seekTime == PENDING || !hasSeekTimeSettled(
                        currentInstant = currentInstant,
                        seekDate = pendingSeekState.seekTime,
                    )
                ) {
                    // If the pending position falls outside every chapter, the chapter from the
                    // playback event is used instead.
                    return getChapterFromPosition(actualCurrentChapterPosition) ?: currentChapter
                }
            }
            if (pendingSeekState is SettleSeekPending) {
                if (!hasSeekTimeSettled(
                        currentInstant,
                        pendingSeekState.seekTime,
                    )
                ) {
                    return getChapterFromPosition(actualCurrentChapterPosition) ?: currentChapter
                }
            }
            pendingChapterSeekPosition = null
        }

        return currentChapter
        }
    }

    private fun hasSeekTimeSettled(
        currentInstant: Long,
        seekDate: Long,
    ): Boolean {
        // True once at least 500 ms have passed since seekDate: seekDate 1,000 with now 1,400
        // gives 400 < 500, false; with now 1,600 it gives 600, true.
        return (currentInstant - seekDate) >= STALE_SEEK_SLIDER_THRESHOLD
    }

    /**
     * Both bounds are inclusive and the search runs from the last chapter, so a position equal to
     * one chapter's end and the next chapter's start resolves to the later chapter, e.g. 60,000
     * with chapters 0–60,000 and 60,000–120,000 gives the second.
     */
    private fun getChapterFromPosition(currentPosition: Long): Chapter? {
        val chapters = audiobookRepository.getAudiobook()?.chapters
        if (chapters != null) {
            // position based lookup, searching from the last chapter
            chapters.listIterator(chapters.size).let { iterator ->
                while (iterator.hasPrevious()) {
                    val chapter = iterator.previous()
                    if (currentPosition >= chapter.startTime && currentPosition <= chapter.endTime) {
                        return chapter
                    }
                }
            }
        }

        return null
    }

    /**
     * Mirrors nextChapter; a chapter that is not in the list gives index -2 and the first chapter
     * gives -1, and both find no target, so no seek occurs but the skip is still reported with
     * actualAfterTime "0".
     */
    fun previousChapter(currentChapter: Chapter?) {
        if (currentChapter != null) {
            audiobookRepository.getAudiobook()?.let { audiobook ->
                val chapters = audiobook.chapters
                if (chapters != null) {
                    _playbackState.value.let {
                        val actualBeforeTime =
                            (it.currentPosition?.toSeconds() ?: 0L).toString()
                        var actualAfterTime = "0"

                        val index = chapters.indexOf(currentChapter) - 1
                        val nextChapter = chapters.getOrNull(index)
                        if (nextChapter != null) {
                            actualAfterTime = (nextChapter.startTime / 1000L).toString()
                            seekAndPlay(nextChapter.startTime)
                        }

                        // actual_before_time is the playback position time in seconds immediately before the skip.
                        // actual_after_time is the playback position time in seconds immediately after the skip.
                        uiEventListener.onPreviousChapterButtonHit(
                            
                                AudiobookAnalyticsData.fromAudiobookPlayerModel(it).copy(
                                    fromTime = actualBeforeTime,
                                    toTime = actualAfterTime,
                                    isPlaying = it.isPlaying,
                                ),
                        )
                    }
                }
            }
        }
    }

    /**
     * END_OF_CHAPTER measures from the player's live position to the chapter end, e.g. end 900,000
     * at position 840,000 gives 60,000 ms; with a null chapter no timer is started and nothing is
     * reported.
     */
    fun startSleepTimer(
        duration: SleepTimerDuration,
        currentChapter: Chapter?,
    ) {
        val newSleepTimeDuration =
            if (duration == SleepTimerDuration.END_OF_CHAPTER) {
                currentChapter?.let { chapter ->
                    chapter.endTime - audiobookPlayer.currentPosition
                }
            } else {
                duration.timeInMilliseconds
            }
        newSleepTimeDuration?.let {
            startTimerUseCase(
                time = it.toLong(),
                sleepTimerDuration = duration,
            )

            // The analytics value is the timer length in whole seconds, 60,000 ms giving "60".
            uiEventListener.onSleepTimerSet(
                
                    AudiobookAnalyticsData.fromAudiobookPlayerModel(_playbackState.value).copy(
                        sleepTimerSetting = (it.toLong() / 1000).toString(),
                    ),
            )
        }
    }

    fun cancelTimer() {
        cancelTimerUseCase()
    }

    fun playerScreenClosed() {
        // This local holds a model snapshot and shadows the audiobookPlayer property within this
        // method.
        val audiobookPlayer = _playbackState.value
        uiEventListener.onPlayerScreenClosed(
            AudiobookAnalyticsData.fromAudiobookPlayerModel(audiobookPlayer),
        )
    }

    fun openPlayerScreen() {
        // The snapshot is read inside the IO coroutine, so it reflects the model at the moment the
        // coroutine runs.
        viewModelScope.launch(Dispatchers.IO) {
            val audiobookPlayer = _playbackState.value
            uiEventListener.onStartOnPlayerOpened(
                AudiobookAnalyticsData.fromAudiobookPlayerModel(audiobookPlayer),
            )
        }
    }

    fun setPlaybackSpeed(playbackSpeed: Float) {
        // Local model snapshot shadowing the player property; the old speed is read before the use
        // case is launched.
        val audiobookPlayer = _playbackState.value
        val oldPlaybackSpeed = audiobookPlayer.playbackSpeed.toString()
        viewModelScope.launch {
            setPlaybackSpeedUseCase(playbackSpeed)
        }
        // Reported right away, without waiting for setPlaybackSpeedUseCase to finish.
        uiEventListener.onPlaybackSpeedChanged(
            audiobookPlayer.audiobook.id,
            oldPlaybackSpeed,
            playbackSpeed.toString(),
        )
    }

    /**
     * Negative or out-of-range indexes and a missing audiobook or chapter list are ignored.
     */
    fun selectChapter(chapterIndex: Int) {
        if (chapterIndex >= 0) {
            audiobookRepository.getAudiobook()?.let { audiobook ->
                val chapters = audiobook.chapters
                if (chapters != null && chapterIndex < chapters.size) {
                    val chapterToChange = chapters[chapterIndex]
                    seekAndPlay(chapterToChange.startTime)
                }
            }
        }
    }

    fun scrollStarted(newPosition: Long) {
        // Playing state is captured before pausing so the scroll manager knows whether to resume
        // after the scroll.
        val isAudiobookPlaying = _playbackState.value.isPlaying
        pause()
        navigationSliderUserScrollManager.scrollStarted(newPosition, isAudiobookPlaying)
    }

    fun scrollInProgress(newPosition: Long) {
        navigationSliderUserScrollManager.scrollInProgress(newPosition)
    }

    /**
     * The manager decides, using the downloaded duration, which of the two callbacks handles the
     * final slider position.
     */
    fun scrollFinished() {
        navigationSliderUserScrollManager.scrollFinished(
            scope = viewModelScope,
            durationInMillis = _playbackState.value.totalDurationDownloaded,
            validSeekingPositionCallback = ::validSeekingPositionCallback,
            notDownloadedSeekingPositionCallback = ::notDownloadedSeekingPositionCallback,
        )
    }

    /**
     * Private API for NavigationSlider.
     * This callback is fired when the user attempt to start/continue the playback of any downloaded chapter
     */
    private fun validSeekingPositionCallback(
        newPosition: Long,
        shouldCallPlay: Boolean,
    ) {
        // Snapshot taken before the seek, so the analytics below report the position from before
        // the jump.
        val audiobookPlayer = _playbackState.value
        // Slider positions are seconds; 300 becomes 300,000 ms.
        seekTo(newPosition * 1000, getSeekState())
        if (shouldCallPlay) {
            play()
        }
        uiEventListener.onPlayerSeek(
            
                AudiobookAnalyticsData.fromAudiobookPlayerModel(audiobookPlayer).copy(
                    fromTime =
                        (audiobookPlayer.currentPosition?.toSeconds() ?: 0L).toString(),
                    toTime = newPosition.toString(),
                    isPlaying = audiobookPlayer.isPlaying,
                    seekStartTime = audiobookPlayer.currentPosition?.toSeconds() ?: 0,
                    seekEndTime = newPosition,
                ),
        )
    }

    fun undoUserScrollSeeking() {
        navigationSliderUserScrollManager.undoUserScrollSeeking { newPosition, shouldPlay ->
            seekTo(newPosition * 1_000, getSeekState())
            if (shouldPlay) {
                play()
            }
        }
    }

    /**
     * Positions here are already in ms, and play is called only when the player itself reports
     * that it is not playing.
     */
    private fun seekAndPlay(newPosition: Long) {
        seekTo(newPosition, getSeekState())
        if (!audiobookPlayer.isPlaying) {
            play()
        }
    }

    /**
     * The choice uses the published model's isPlaying: playing seeks get a wall-clock stamp,
     * paused seeks wait with PENDING until playback resumes.
     */
    private fun getSeekState(): PendingSeekState {
        return if (_playbackState.value.isPlaying) {
            SettleSeekPending(System.currentTimeMillis())
        } else {
            OnResumeSeekPending(PENDING)
        }
    }

    /**
     * The eager update must come before the player seek so the pending position is in place before
     * any event from the new position is built.
     */
    private fun seekTo(
        newPosition: Long,
        seekState: PendingSeekState,
    ) {
        eagerUpdateCurrentPosition(
            position = newPosition,
            seekState = seekState,
        )
        audiobookPlayer.seekTo(newPosition)
    }

    fun addToCollection(activity: Activity) {
        audiobookRepository.getAudiobook()?.let { audiobook ->
            uiEventListener.addToCollection(audiobook.id, activity)
        }
    }

    fun shareAudiobook(activity: Activity) {
        audiobookRepository.getAudiobook()?.let { audiobook ->
            uiEventListener.shareAudiobook(audiobook.id, activity)
        }
    }

    fun itemDetails(activity: Activity) {
        audiobookRepository.getAudiobook()?.let { audiobook ->
            uiEventListener.itemDetails(audiobook.id, activity)
        }
    }

    /**
     * Elapsed time is chapter length minus remaining: chapter 60,000–360,000 is 300,000 ms, and
     * with 120,000 ms remaining it gives 180,000 ms; a null chapter gives 0 length.
     */
    fun reportProblem(activity: Activity) {
        val currentChapter = _playbackState.value.currentChapter
        val totalChapterDuration = currentChapter?.let {
            it.endTime - it.startTime
        } ?: 0L
        val currentChapterDuration = totalChapterDuration - (_playbackState.value.chapterTimeRemaining?.toMillis() ?: 0L)
        val currentChapterName = currentChapter?.title ?: "Chapter Unknown"
        val totalChapterTime = formatMillisecondsToMinutesAndSeconds(totalChapterDuration)
        val currentChapterTime = formatMillisecondsToMinutesAndSeconds(currentChapterDuration)
        uiEventListener.reportProblem(
            AudiobookAnalyticsData.fromAudiobookPlayerModel(_playbackState.value),
            currentChapterName,
            totalChapterTime,
            currentChapterTime,
            activity,
        )
    }

    /**
     * Each call builds a new StateFlow that keeps the menu source active for 5 s after its last
     * subscriber; without an audiobook an empty, never-updating flow is returned.
     */
    fun getContextMenuItems() =
        audiobookRepository.getAudiobook()?.let { audiobook ->
            menuItemsProvider.getMenuItems(audiobook.id).stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = emptyList(),
            )
        } ?: MutableStateFlow(emptyList())

    fun markAsFinished(
        context: Context,
        done: () -> Unit,
    ) {
        // done runs only after the event and the stop use case have both completed, inside the
        // same coroutine.
        viewModelScope.launch {
            uiEventListener.markAsFinished(AudiobookAnalyticsData.fromAudiobookPlayerModel(_playbackState.value), context)

            // Stop audiobook playback upon marked as finished.
            stopAudiobookUseCase()
            done()
        }
    }

    internal fun onShowTableOfContentsBottomSheetChange(newState: Boolean) {
        _showTableOfContentsBottomSheet.value = newState
        // Only opening the table of contents is reported; closing it just updates the state.
        if (newState) {
            uiEventListener.onTocOpened(
                AudiobookAnalyticsData.fromAudiobookPlayerModel(_playbackState.value),
            )
        }
    }

    internal fun onShowSleepTimerBottomSheetChange(newState: Boolean) {
        _showSleepTimerBottomSheet.value = newState
    }

    internal fun onShowPlaybackSpeedBottomSheetChange(newState: Boolean) {
        _showPlaybackSpeedBottomSheet.value = newState
    }

    fun pauseDownload() {
        // Only reads the audiobook id; no download action is taken.
        audiobookStateFlow.value?.id
    }

    fun resumeDownload() {
        // Only reads the audiobook id; no download action is taken.
        audiobookStateFlow.value?.id
    }

    /**
     * Fraction of the book played, e.g. 1,800,000 / 3,600,000 = 0.5; a zero or negative total
     * gives 0.
     */
    private fun getProgress(
        currentPosition: Long,
        totalDuration: Long,
    ) = if (totalDuration > 0L) {
        currentPosition.toFloat() / totalDuration
    } else {
        0.0f
    }

    companion object {
        private const val LogTag = "frankie-audiobook-player"

        // Seek step for forward/backward, in milliseconds
        private const val SEEK_DELTA = 10_000L

        // Seek time of a seek that waits for playback to resume
        private const val PENDING = Long.MIN_VALUE

        /**
         * Milliseconds, compared against differences of System.currentTimeMillis in
         * hasSeekTimeSettled.
         */
        private const val STALE_SEEK_SLIDER_THRESHOLD = 500L
    }
}
