/*
 * Publishes listening progress as a StateFlow for observers to collect.
 */
package com.mirivio.audiobook_player.domain.audiobook_progress;

import kotlinx.coroutines.flow.StateFlow;

public interface AudiobookProgressPublisher {
    StateFlow getProgressStream();
}
