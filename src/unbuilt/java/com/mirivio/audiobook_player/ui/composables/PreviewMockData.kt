/*
 * Holds fixed sample data for Compose previews: an audiobook with three chapters, single chapters,
 * chapter lists and player models. One base AudiobookPlayerModel has nearly every flag off. The
 * private variants below are built from it with the data class copy, and each switches on only the
 * fields for one screen state, such as download, seeking, sleep timer, end of part or finished.
 * Some variants are chained from other variants rather than from the base, so they inherit those
 * earlier changes.
 */
package com.mirivio.audiobook_player.ui.composables

import com.mirivio.audiobook_player.data.progressive_download.DownloadState
import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.domain.model.Chapter
import com.mirivio.audiobook_player.ui.AudiobookPlayerModel
import com.mirivio.audiobook_player.ui.UserScrollDirection
import com.mirivio.audiobook_player.ui.model.Time
import kotlin.time.Duration.Companion.hours

/**
 * All three chapters are downloaded and have startTime and endTime of 0, so only their id, title
 * and playbackOrder (0, 1, 2) tell them apart.
 */
val previewAudiobook =
    Audiobook(
        uuid = "513e34c9-a1a3-4686-8529-308481d9624d",
        title = "Andiron Tales",
        authors = listOf("John Kendrick Bangs"),
        artworkUrl = "https://ia902908.us.archive.org/29/items/andiron_tales_2003_librivox/andirontales_2003.jpg",
        chapters =
            listOf(
                Chapter(
                    id = "1",
                    title = "Tom and the Andirons",
                    startTime = 0,
                    endTime = 0,
                    playbackOrder = 0,
                    isDownloaded = true,
                ),
                Chapter(
                    id = "2",
                    title = "The Story of Ebenezer",
                    startTime = 0,
                    endTime = 0,
                    playbackOrder = 1,
                    isDownloaded = true,
                ),
                Chapter(
                    id = "3",
                    title = "Off in the Clouds",
                    startTime = 0,
                    endTime = 0,
                    playbackOrder = 2,
                    isDownloaded = true,
                ),
            ),
        publicUrls = emptyList(),
    )

/**
 * Spans from 0 to one hour, so endTime is 3,600,000 milliseconds. Later chapter lists divide this
 * value.
 */
val previewChapter =
    Chapter(
        id = "id",
        title = "title",
        startTime = 0L,
        endTime = 1.hours.inWholeMilliseconds,
        playbackOrder = 1,
        isDownloaded = true,
    )

/**
 * Keeps the one-hour span and title of previewChapter, changing only the id and the downloaded
 * flag.
 */
val previewChapterNotDownloaded = previewChapter.copy(id = "not-downloaded", isDownloaded = false)

/**
 * Holds the same Time value that the base model uses for currentTime.
 */
val previewTime = Time(0, 30, 0)

/**
 * The base model has chapters empty, seekTime and scrollDirection null, download not started, and
 * every boolean false except isPlaying. sleepTimerText is not passed here, so it keeps the
 * constructor's default until previewSleeperTimer sets it.
 */
private val previewAudiobookModel =
    AudiobookPlayerModel(
        audiobook = previewAudiobook,
        chapter = previewChapter,
        chapters = emptyList(),
        currentTime = Time(0, 30, 0),
        totalTime = Time(1, 17, 0),
        remainingTime = Time(2, 38, 0),
        progress = 0.7105263157894737f,
        playbackSpeed = 1f,
        isPlayable = false,
        isSeekable = false,
        isSleepTimerVisible = false,
        isSeeking = false,
        showDownloadButton = false,
        isEndOfPart = false,
        isSampleFinished = false,
        isMarkedAsFinished = false,
        isPlaying = true,
        seekTime = null,
        downloadState = DownloadState.NotStarted,
        scrollDirection = null,
        hasError = false,
        elapsedMillis = -1,
    )

/**
 * Makes the model playable and seekable, and shows both the sleep timer and the download button,
 * with no seek in progress.
 */
private val previewDownloadAndSleepAudiobook =
    previewAudiobookModel.copy(
        isPlayable = true,
        isSeekable = true,
        isSleepTimerVisible = true,
        showDownloadButton = true,
    )

/**
 * Matches previewDownloadAndSleepAudiobook and adds an active forward seek, setting isSeeking,
 * seekTime and scrollDirection together.
 */
private val previewDownloadAndSeekAudiobook =
    previewAudiobookModel.copy(
        isPlayable = true,
        isSeekable = true,
        isSleepTimerVisible = true,
        isSeeking = true,
        seekTime = Time(1, 30, 21),
        showDownloadButton = true,
        scrollDirection = UserScrollDirection.FORWARD,
    )

/**
 * Sets up a forward seek while isSeekable stays false from the base, and without the sleep timer
 * or the download button.
 */
private val previewSeek =
    previewAudiobookModel.copy(
        isPlayable = true,
        isSeeking = true,
        seekTime = Time(1, 30, 21),
        scrollDirection = UserScrollDirection.FORWARD,
    )

/**
 * This is the only model that fills in sleepTimerText, alongside making the timer visible.
 */
private val previewSleeperTimer =
    previewAudiobookModel.copy(
        isPlayable = true,
        isSleepTimerVisible = true,
        sleepTimerText = "23:21",
    )

/**
 * Shows the download button with a download in the Paused state.
 */
private val previewDownload =
    previewAudiobookModel.copy(
        isPlayable = true,
        showDownloadButton = true,
        downloadState = DownloadState.Paused(28_000_000),
    )

/**
 * Built from previewDownload rather than the base, so it keeps the paused download and the button
 * and adds end of part.
 */
private val previewEndOfPartDownload =
    previewDownload.copy(
        isEndOfPart = true,
    )

private val previewMarkAsFinished =
    previewAudiobookModel.copy(
        isPlayable = true,
        isSeekable = true,
        isMarkedAsFinished = true,
    )

/**
 * Chained from previewMarkAsFinished, so it stays playable, seekable and marked as finished while
 * adding isSampleFinished.
 */
private val previewSampleFinished = previewMarkAsFinished.copy(isSampleFinished = true)

/**
 * End times are the base hour, then half of it (1,800,000 ms), then a third (1,200,000 ms). The
 * long titles exercise text overflow.
 */
val previewChapterList =
    listOf(
        previewChapter,
        previewChapter.copy(
            id = "id2",
            title = "A much longer chapter title that should ellipsize correctly",
            endTime = previewChapter.endTime / 2,
        ),
        previewChapter.copy(id = "id3", title = "The quick brown fox jumps over the lazy dog", endTime = previewChapter.endTime / 3),
    )

/**
 * Uses the same titles and end times as previewChapterList, but only the first chapter stays
 * downloaded, giving a mixed list.
 */
val previewChapterListUndownloaded =
    listOf(
        previewChapter,
        previewChapter.copy(
            id = "id2",
            title = "A much longer chapter title that should ellipsize correctly",
            endTime = previewChapter.endTime / 2,
            isDownloaded = false,
        ),
        previewChapter.copy(
            id = "id3",
            title = "The quick brown fox jumps over the lazy dog",
            endTime = previewChapter.endTime / 3,
            isDownloaded = false,
        ),
    )
