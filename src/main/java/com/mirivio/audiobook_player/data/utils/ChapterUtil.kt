/*
 * Computes a chapter's length and the playback offset within a chapter by subtracting the
 * chapter's start time.
 */
package com.mirivio.audiobook_player.data.utils

import com.mirivio.audiobook_player.domain.model.Chapter

fun Chapter.totalDurationInMs() = endTime - startTime

fun getChapterCurrentPosition(chapterStartTime: Long,playbackPosition: Long) =  playbackPosition - chapterStartTime
