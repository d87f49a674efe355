package com.mirivio.audiobook_player.domain.model

import kotlinx.serialization.Serializable

/**
 * Domain model representing an audiobook
 */
@Serializable
data class Audiobook(
    val id: String,
    val title: String,
    val authors: List<String>,
    val coverImageUrl: String,
    val chapters: List<Chapter>,
    val files: List<AudiobookFile>,
    val isSample: Boolean = false
)
