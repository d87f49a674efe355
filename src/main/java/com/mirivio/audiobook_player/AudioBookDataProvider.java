/*
 * Contract for loading audiobooks in the Kotlin suspend style: each call resumes its Continuation
 * with the list, one audiobook, or a saved bookmark position.
 */
package com.mirivio.audiobook_player;

import com.mirivio.audiobook_player.domain.model.Audiobook;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface AudioBookDataProvider {
    Object getAudiobookList(Continuation<? super List<Audiobook>> continuation);

    Object getAudiobookFromId(String audiobookId, Continuation<? super Audiobook> continuation);

    Object getBookmarkPosition(String audiobookId, Continuation<? super Long> continuation);
}
