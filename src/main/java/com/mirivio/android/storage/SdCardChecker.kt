/*
 * Reports whether the SD card is missing. It returns true when no usable removable folder is
 * found; otherwise it returns true only when the content root folder does not exist,
 * re-initialising that root first if it does not lie on the card. isActiveSdCardMissing asks this
 * only when removable storage is the stored location.
 */
package com.mirivio.android.storage

import java.io.File

class SdCardChecker(
    private val storagePrefs: StoragePrefs,
    private val rootDirectoryFinder: RootDirectoryFinder,
    private val storageDirectories: StorageDirectories
) {

    fun isActiveSdCardMissing(): Boolean {
        return if (storagePrefs.storageLocationType == ContentStorageLocationType.REMOVABLE) {
            isSdCardMissing()
        } else
            false
    }

    fun isSdCardMissing(): Boolean {
        val sdCard = rootDirectoryFinder.getRemovableStorageFolder()
        return when {
            sdCard.isEmpty() -> true
            else -> localContentRootDirExists(sdCard)
        }
    }

    private fun localContentRootDirExists(sdCard: String): Boolean {
        if (!storageDirectories.localContentRootDir.contains(sdCard)) {
            storageDirectories.initContentFolders()
        }
        return !(File(storageDirectories.localContentRootDir).exists())
    }
}
