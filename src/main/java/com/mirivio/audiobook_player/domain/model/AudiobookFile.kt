package com.mirivio.audiobook_player.domain.model

import android.net.Uri
import kotlinx.serialization.Serializable

/**
 * Domain model representing a file within an audiobook.
 */
@Serializable
data class AudiobookFile(
    @Serializable(with = UriSerializer::class)
    val file: Uri,
    val duration: Long
)
