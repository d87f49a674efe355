package com.mirivio.android.storage

import android.content.Context
import android.content.SharedPreferences

/**
 *  Helper class for the app's storage preferences
 */
class StoragePrefs(private val mContext: Context, private val storageUtils: StorageUtils) {

    /**
     * Setters use apply(), so writes reach disk asynchronously while reads see the new value at
     * once.
     */
    private var prefs: SharedPreferences = mContext.getSharedPreferences("STORAGE_PREFS", Context.MODE_PRIVATE)

    var needsMigration: Boolean
        get() = prefs.getBoolean(STORAGE_PREFS_NEEDS_MIGRATION, false)
        set(value) {
            prefs.edit().putBoolean(STORAGE_PREFS_NEEDS_MIGRATION, value).apply()
        }

    var isFileTransferInProgress: Boolean
        get() = prefs.getBoolean(STORAGE_PREFS_FILE_TRANSFER_IN_PROGRESS, false)
        // True if a file transfer between different storage locations is in progress
        // (eg. from internal memory to SD card or vice versa)
        set(value) {
            prefs.edit().putBoolean(STORAGE_PREFS_FILE_TRANSFER_IN_PROGRESS, value).apply()
        }

    var useInternalStoragePref: Boolean
        get() = prefs.getBoolean(STORAGE_PREFS_USE_INTERNAL_STORAGE, false)
        set(value) {
            prefs.edit().putBoolean(STORAGE_PREFS_USE_INTERNAL_STORAGE, value).apply()
        }

    var storageLocationType: ContentStorageLocationType
        get() {
            val contentStorageLocationTypeString =
                prefs.getString(
                    STORAGE_PREFS_LOCATION_TYPE,
                    ContentStorageLocationType.NOT_SET.toString()
                )
            // Defaults to NOT_SET when the key is absent. A stored string that is not an enum name
            // makes valueOf throw IllegalArgumentException.
            return ContentStorageLocationType.valueOf(contentStorageLocationTypeString!!)
        }
        set(value) {
            prefs.edit().putString(STORAGE_PREFS_LOCATION_TYPE, value.toString()).apply()
        }

    fun updateStoragePrefs() {
        // Order matters: isMigrationNecessary compares against the stored useInternalStoragePref,
        // so it must run before that value is overwritten.
        needsMigration = isMigrationNecessary()
        useInternalStoragePref = storageUtils.shouldUseInternalStorage()
    }

    /**
     * Puts storage back to non-removable and clears any pending transfer flag.
     */
    fun resetRemovableStoragePrefs() {
        storageLocationType = ContentStorageLocationType.NONREMOVABLE
        isFileTransferInProgress = false
    }

    /**
     * Sticky: once true, it stays true until something sets needsMigration to false. Example:
     * stored false, internal storage now required → true.
     */
    private fun isMigrationNecessary(): Boolean {
        // Always use internal storage if necessary. Also, migrate files if the user inserts an SD card
        // or removes it (according to previous SD card usage preferences)
        return (needsMigration ||
                (useInternalStoragePref != storageUtils.shouldUseInternalStorage()))
    }

    companion object {
        private const val STORAGE_PREFS_NEEDS_MIGRATION = "STORAGE_PREFS_NEEDS_MIGRATION"
        private const val STORAGE_PREFS_FILE_TRANSFER_IN_PROGRESS =
            "STORAGE_PREFS_FILE_TRANSFER_IN_PROGRESS"
        private const val STORAGE_PREFS_USE_INTERNAL_STORAGE = "STORAGE_PREFS_USE_INTERNAL_STORAGE"
        private const val STORAGE_PREFS_LOCATION_TYPE = "STORAGE_PREFS_LOCATION_TYPE"
    }
}
