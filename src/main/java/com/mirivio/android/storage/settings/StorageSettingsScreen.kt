package com.mirivio.android.storage.settings

/**
 * A storage settings screen: told by RemovableStorageMountingNotifier how its missing SD card
 * check ended.
 */
interface StorageSettingsScreen {
    fun onStorageNotificationFinished()

    fun onConfirmReinsertSdCard()

    fun onResetToInternalStorage()
}
