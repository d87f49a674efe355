/*
 * Holds the app's storage paths. The root and images folders are fixed when the object is built,
 * while the content root and its epubs and audiobooks folders follow the stored location type.
 * initContentFolders recomputes those folders; the constructor runs it once, and any later call
 * after the type changes deletes the previous content root with everything still in it.
 */
package com.mirivio.android.storage

import android.os.Environment

/**
 *  A class to retrieve paths to specific directories
 */
class StorageDirectories(
    private val storagePrefs: StoragePrefs,
    private val rootDirectoryFinder: RootDirectoryFinder,
    private val noMediaFile: NoMediaFile,
    private val storageUtils: StorageUtils
) {

    val rootDir: String = rootDirectoryFinder.findRootDir()

    val imagesDir = rootDir + StorageUtils.IMAGES_PATH

    var localContentRootDir: String = ""
        private set

    var epubsDir: String = ""
        private set

    var audiobooksDir: String = ""
        private set

    init {
        initContentFolders()
    }

    /**
     * Calculates the storage root path of the device and creates any paths which need to be created
     * within the root directory.
     */
    fun initContentFolders(createFoldersForRemovableMedia: Boolean = false) {
        // This must run before localContentRootDir is reassigned, since it compares the old value
        // with the new one. On the first call the old value is empty, so nothing is deleted.
        deleteOldContentDirIfChanged()

        localContentRootDir = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType)

        epubsDir = localContentRootDir + StorageUtils.EPUBS_PATH
        audiobooksDir = localContentRootDir + StorageUtils.AUDIOBOOKS_PATH

        // Folders on removable storage are created only when requested, so recomputing paths alone
        // never creates them on a card.
        if (createFoldersForRemovableMedia ||
            storagePrefs.storageLocationType == ContentStorageLocationType.NONREMOVABLE
        ) {
            createPaths()
        }
    }

    private fun createPaths() {
        val storagePaths = arrayOf(epubsDir, imagesDir, audiobooksDir)
        val state = Environment.getExternalStorageState()
        // Nothing is created unless the primary external storage is mounted, even when the paths
        // lie in internal storage.
        if (Environment.MEDIA_MOUNTED == state) {
            for (storagePath in storagePaths) {
                storageUtils.createPath(storagePath)
            }
            noMediaFile.create(rootDir)
            if (rootDir != localContentRootDir){
                noMediaFile.create(localContentRootDir)
            }
        }
    }

    /**
     * It deletes old content folders (if any)
     */
    private fun deleteOldContentDirIfChanged() {
        val oldLocalContentRootDir = localContentRootDir
        val newLocalContentRootDir =
            rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType)
        if (oldLocalContentRootDir.isNotEmpty() && oldLocalContentRootDir != newLocalContentRootDir) {
            storageUtils.deletePath(oldLocalContentRootDir)
        }
    }
}
