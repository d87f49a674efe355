/*
 * Components begin work inside the caller's CoroutineScope on start and end it on stop.
 */
package com.mirivio.audiobook_player.domain.common;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public interface LifecycleAwareComponent {
    void start(@NotNull CoroutineScope scope);
    void stop();
}
