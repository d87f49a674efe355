/*
 * Holds the one event channel that DownloadEventHandler drains.
 */
package com.mirivio.audiobook_player.data.progressive_download

import kotlinx.coroutines.channels.Channel

internal class DownloadEventDispatcher {
    /**
     * Capacity Int.MAX_VALUE is treated as unlimited, so send never suspends.
     */
    private val downloadEvents = Channel<DownloadEvent>(Int.MAX_VALUE)
    internal val eventChannel: Channel<DownloadEvent> get() = downloadEvents
}
