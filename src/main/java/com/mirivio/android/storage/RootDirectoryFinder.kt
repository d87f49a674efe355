/*
 * Resolves the app's storage roots from the system's external files directories and falls back to
 * the internal files directory when the primary external one is absent or unusable, or when the
 * lookup throws. Content paths are the chosen root plus the per-device session folder from
 * StorageUtils. Every folder path returned here ends with a file separator, so callers append
 * relative paths such as the epubs folder directly.
 */
package com.mirivio.android.storage

import android.content.Context
import android.util.Log
import com.mirivio.android.util.loge
import com.mirivio.android.util.logi
import java.io.File

/**
 * This should be the single point of entry for clients making use of the app's root directory.<br></br>
 */
class RootDirectoryFinder(private val context: Context, private val storageUtils: StorageUtils) {

    fun findRootDir(): String {
        try {
            val outDirs = context.getExternalFilesDirs(null)
            // Entry 0 is the primary external storage. canUseExternalPath rejects it when it is
            // null or unmounted, and also when internal storage is forced or external storage is
            // removed, so this branch covers all of those cases.
            return if (outDirs.isEmpty() || !storageUtils.canUseExternalPath(outDirs[0])) {
                // Use internal storage if required or external storage isn't mounted
                getInternalFilesDir()
            } else {
                // Use external files dir
                outDirs[0].toString() + File.separator
            }
        } catch (ex: Exception) {
            logi(this, "Problem finding root directory: $ex")
        }

        // Fall back to internal files dir if nothing else found
        return getInternalFilesDir()
    }

    fun getInternalFilesDir(): String {
        return context.filesDir.toString() + File.separator
    }

    fun getNonRemovableStorageFolder(): String {
        return findRootDir()
    }

    fun getContentRootMountPoint(contentStorageLocationType: ContentStorageLocationType): String {

        val rootFolder = when (contentStorageLocationType) {
            ContentStorageLocationType.NONREMOVABLE -> getNonRemovableStorageFolder()
            ContentStorageLocationType.REMOVABLE -> getRemovableStorageFolder()
            ContentStorageLocationType.NOT_SET -> {
                loge(this, "Storage location type not set. Using internal files directory.")
                getInternalFilesDir()
            }
        }

        // Only the REMOVABLE branch can give an empty root. Returning "" here, rather than
        // appending the session folder, means callers still see an unavailable card as an empty
        // path.
        return if (rootFolder.isEmpty()) "" else "$rootFolder${storageUtils.getSessionSpecificFolderPath()}"
    }

    fun canUseRemovableStorageFolder() = getRemovableStorageFolder().isNotEmpty()


    fun getRemovableStorageFolder(): String {
        try {
            val outDirs = context.getExternalFilesDirs(null)
            // Index 1 is the first secondary storage volume. With fewer than two entries there is
            // no removable folder, and "" is returned.
            if (outDirs.size >= 2) {
                val removableCardPath = outDirs[1]
                if (storageUtils.canUseExternalPath(removableCardPath)) {
                    return removableCardPath.toString() + File.separator
                }
                logi(this, "Removable storage $removableCardPath isn't mounted")
            } else {
                logi(this, "Only ${outDirs.size} storage directory (directories) found")
            }
        } catch (ex: Exception) {
            loge(this, "Error finding removable storage folder", ex)
        }
        return ""
    }

    fun getBooksFromExternalDir(): List<File>? {
        return try {
            val executableFiles = getCacheDirectory().listFiles()
            // listFiles returns null when the folder cannot be listed. That case and any exception
            // both give null, while an empty folder gives an empty list.
            return if (executableFiles != null) {
                Log.d("Files", "Size: " + executableFiles.size)
                executableFiles.toList()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getCacheDirectory(): File {
        val dir = File(context.getExternalFilesDir(null), "ExternalCache")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
