/*
 * Holds one immutable snapshot of the audiobook player screen: the book and its chapters, playback
 * timing and speed, a set of flags that show or hide overlays and dialogs, and the download state
 * with its downloaded duration.
 */
package com.mirivio.audiobook_player.ui

import com.mirivio.audiobook_player.data.progressive_download.DownloadState
import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.domain.model.Chapter
import com.mirivio.audiobook_player.ui.model.Time

/**
 * As a data class it gets value equality and copy(), so one field can change while the rest are
 * kept; the chapter navigation flags default to false, and colour and sleep timer text default to
 * null.
 */
data class AudiobookPlayerModel(
    val audiobook: Audiobook,
    val isPlaying: Boolean,
    val currentChapter: Chapter?,
    val chapters: List<Chapter>,
    val chapterTimeRemaining: Time?,
    val currentPosition: Time?,
    val totalDuration: Time?,
    val progress: Float,
    val displayOverlay: Boolean,
    val displayMarkAsFinished: Boolean,
    val displaySleepTimer: Boolean,
    val displaySeekTime: Boolean,
    val displayDownload: Boolean,
    val displayEndOfDownloadPart: Boolean,
    val displayIsSample: Boolean,
    val endOfPlayback: Boolean,
    val coverImageVibrantColour: Int? = null,
    val sleepTimerProgress: String? = null,
    val playbackSpeed: Float,
    val seekTimeOverlay: Time?,
    val userScrollDirection: UserScrollDirection?,
    val downloadState: DownloadState,
    val totalDurationDownloaded: Long,
    val displayNotDownloadSeekingDialog: Boolean,
    val hasNextChapter: Boolean = false,
    val hasPreviousChapter: Boolean = false,
)
