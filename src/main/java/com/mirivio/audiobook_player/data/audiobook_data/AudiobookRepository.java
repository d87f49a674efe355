/*
 * Source of audiobooks by list or by id, plus one current audiobook that can be read directly,
 * observed as a Flow, saved, cleared, or reloaded from a data store.
 */
package com.mirivio.audiobook_player.data.audiobook_data;

import com.mirivio.audiobook_player.domain.model.Audiobook;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AudiobookRepository {

    Object getAudiobookList(Continuation<? super List<Audiobook>> continuation);
    Object getAudiobookFromId(String audiobookId, Continuation<? super Audiobook> completion);
    /**
     * Returns the current audiobook directly, without suspending.
     */
    Audiobook getAudiobook();
    Flow<Audiobook> getAudiobookFlow();
    Object saveAudiobook(Audiobook audiobook, Continuation<? super Unit> continuation);
    Object clearAudiobook(Continuation<? super Unit> continuation);
    Object getAudiobookFromDataStore(Continuation<? super Audiobook> continuation);
}
