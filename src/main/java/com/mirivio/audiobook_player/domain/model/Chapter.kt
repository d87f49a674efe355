package com.mirivio.audiobook_player.domain.model

import kotlinx.serialization.Serializable

/**
 * One chapter of an audiobook: its place in the whole book (startTime..endTime, milliseconds),
 * its position in the playback order and whether its audio is on the device.
 */
@Serializable
data class Chapter(
    val id: String,
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val playbackOrder: Int,
    val isDownloaded: Boolean,
)
