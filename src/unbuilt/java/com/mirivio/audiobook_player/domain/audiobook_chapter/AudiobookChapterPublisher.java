/*
 * Publishes chapter progress as a StateFlow that observers collect for updates.
 */
package com.mirivio.audiobook_player.domain.audiobook_chapter;

import kotlinx.coroutines.flow.StateFlow;

public interface AudiobookChapterPublisher {
    StateFlow getChapterProgressStream();
}
