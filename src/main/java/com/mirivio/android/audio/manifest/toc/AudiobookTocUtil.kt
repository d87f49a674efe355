/*
 * Maps a playback position to a chapter by scanning the list in order, returning the first chapter
 * whose range contains it.
 */
package com.mirivio.android.audio.manifest.toc

public abstract class AudiobookTocUtil {

    companion object{
        public fun getChapter(
            chapters: List<Chapter>,
            playbackPositionMillis: Long
        ): Chapter {
            // Negative positions return Chapter.NULL, and so does an empty list.
            if (playbackPositionMillis < 0) {
                return Chapter.NULL
            }

            // Falls back to the last chapter when no chapter contains the position
            var current: Chapter = Chapter.NULL
            for (chapter in chapters) {
                current = chapter
                if (chapter.rangeMillis.contains(playbackPositionMillis)) {
                    break
                }
            }
            // With ranges 0..999 and 1000..1999, position 2500 returns the second chapter.
            return current
        }
    }



}
