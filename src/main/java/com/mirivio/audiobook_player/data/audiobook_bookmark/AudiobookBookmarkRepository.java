/*
 * Bookmark storage with two access styles: a blocking pair that sets or reads one long bookmark,
 * and suspend-style overloads keyed by an Audiobook or its id.
 */
package com.mirivio.audiobook_player.data.audiobook_bookmark;

import com.mirivio.audiobook_player.domain.model.Audiobook;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AudiobookBookmarkRepository {
    void saveAudiobookBookmark(long bookmark);

    long getAudiobookBookmark();

    Object saveAudiobookBookmark(Audiobook audiobook, Continuation<? super Unit> continuation);

    Object getBookmarkForAudiobookId(String audiobookId, Continuation<? super Long> continuation);
}
