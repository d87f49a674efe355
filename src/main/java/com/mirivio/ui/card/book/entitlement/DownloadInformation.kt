/*
 * Holds one download's progress, file size and status flags as a value.
 */
package com.mirivio.ui.card.book.entitlement

data class DownloadInformation(
    val progress: Long,
    val fileSize: Long,
    val isDownloading: Boolean,
    val hasDownloaded: Boolean,
    val onlyUpdateAfterThreshold: Boolean = false,
)
