/*
 * Converts content paths between relative form and absolute form under the local content root. A
 * path counts as absolute when it contains the session-specific folder path. The Key variants
 * lowercase the result in Locale.US for case-insensitive matching, and null passes through
 * unchanged.
 */
package com.mirivio.android.providers.content

import com.mirivio.android.storage.StorageDirectories
import com.mirivio.android.storage.StorageUtils
import java.util.Locale

class ContentPathConverter(private val storageDirectories: StorageDirectories,
                                    private val storageUtils: StorageUtils) {
    fun toAbsolutePathKey(path: String?): String? = toAbsolutePath(path)?.lowercase(Locale.US)

    fun toAbsolutePath(path: String?): String? {
        // Empty and already-absolute paths come back as given. For example, with root /r/ the path
        // b.epub becomes /r/b.epub.
        return if (isValidRelativePath(path)) storageDirectories.localContentRootDir + path else path
    }

    fun toRelativePathKey(path: String?): String? = toRelativePath(path)?.lowercase(Locale.US)

    fun toRelativePath(path: String?): String? =
            if (isValidAbsolutePath(path)) stripBasePath(path!!) else path

    private fun isValidAbsolutePath(path: String?): Boolean =
            path != null && path.contains(storageUtils.getSessionSpecificFolderPath())

    private fun isValidRelativePath(path: String?): Boolean =
            path != null && path.isNotEmpty() && !path.contains(storageUtils.getSessionSpecificFolderPath())

    private fun stripBasePath(path: String): String {
        val sessionSpecificFolderPath = storageUtils.getSessionSpecificFolderPath()
        // Keeps whatever follows the first occurrence of the session folder. With folder /s/, the
        // path /d/s/b.epub gives b.epub.
        return path.substring(
                path.indexOf(sessionSpecificFolderPath) + sessionSpecificFolderPath.length)
    }
}
