/*
 * Storage helpers shared by the path classes: choosing internal storage, deriving a per-device
 * folder name, reading free space, and creating or deleting folders. Internal storage is chosen
 * when a debug preference forces it or the primary external storage reports removed, and that
 * choice also makes canUseExternalPath reject every external folder. The session folder is cached
 * together with the device id it came from and is recomputed only when the provider returns a
 * different id.
 */
package com.mirivio.android.storage

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import androidx.core.os.EnvironmentCompat
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.providers.device.UniqueIdProvider
import com.mirivio.android.util.MD5Checksum
import com.mirivio.android.util.loge
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Locale
import org.apache.commons.io.FileUtils

/**
 * Utility methods for storage operations
 */
class StorageUtils(
    private val debugPrefs: DebugPrefs,
    private val uniqueIdProvider: UniqueIdProvider
) {

    private var deviceId = ""
    private var sessionFolder = ""

    fun shouldUseInternalStorage() =
        (debugPrefs.shouldForceUseInternalStorage() || isExternalStorageMissing())

    companion object {
        @JvmField
        val EPUBS_PATH = "epubs${File.separator}"
        val AUDIOBOOKS_PATH = "audiobooks${File.separator}"
        @JvmField
        val IMAGES_PATH = "images${File.separator}"
    }

    fun getSessionSpecificFolderPath(): String {
        val newDeviceId = uniqueIdProvider.getDeviceId(false)
        if (newDeviceId == deviceId) {
            return sessionFolder
        }
        val newDeviceIdInputStream = ByteArrayInputStream(newDeviceId.toByteArray(StandardCharsets.UTF_8))
        deviceId = newDeviceId
        // The folder name is the lowercased MD5Checksum result for the id's UTF-8 bytes plus a
        // separator, so the same id always maps to the same folder.
        sessionFolder = MD5Checksum.getMD5Checksum(newDeviceIdInputStream).lowercase(Locale.ROOT) + File.separator
        return sessionFolder
    }

    /**
     * Only MEDIA_REMOVED counts as missing; other states, such as unmounted, do not switch to
     * internal storage here.
     */
    fun isExternalStorageMissing(): Boolean =
        Environment.MEDIA_REMOVED == Environment.getExternalStorageState()

    fun canUseExternalPath(path: File?): Boolean =
        (!shouldUseInternalStorage() && isMounted(path))

    private fun isMounted(file: File?): Boolean =
        file != null && Environment.MEDIA_MOUNTED == EnvironmentCompat.getStorageState(file)

    fun getFreeSpaceString(context: Context, mountPoint: String): String =
        Formatter.formatFileSize(context, getFreeSpaceIntSafe(mountPoint))

    /**
     * Any failure, such as StatFs rejecting the path, is logged and reported as 0 bytes free, and
     * getFreeSpaceString then formats that zero.
     */
    fun getFreeSpaceIntSafe(mountPoint: String): Long {
        return try {
            getFreeSpaceInt(mountPoint)
        } catch (e: Exception) {
            loge(this, "Failed to calculate free space stats for $mountPoint: $e")
            0
        }
    }

    fun getFreeSpaceInt(path: String): Long {
        val mountPoint = getRootMountPointFromPath(path)
        val file = File(mountPoint)
        val stat = StatFs(file.toString())
        return stat.availableBytes
    }

    /**
     * Errors are only logged and the result of mkdirs is ignored, so callers cannot tell whether
     * the folder exists afterwards.
     */
    fun createPath(path: String) {
        try {
            val destFolder = File(path)
            if (!destFolder.exists()) {
                destFolder.mkdirs()
            }
        } catch (e: Exception) {
            loge(this, "Failed to create directory $path: $e")
        }
    }

    fun deletePath(path: String) {
        FileUtils.deleteQuietly(
            File(path)
        )
    }

    /**
     * substringBefore returns the whole string when the path contains no "/Android", so such a
     * path is used unchanged as its own mount point.
     */
    fun getRootMountPointFromPath(storagePath: String): String {
        // E.g. "/storage/1437-P235/Android/data/com.mirivio.android/files" -> "/storage/1437-P235"
        return storagePath.substringBefore("/Android")
    }
}
