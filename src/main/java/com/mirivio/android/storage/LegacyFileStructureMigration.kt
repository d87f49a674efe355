package com.mirivio.android.storage

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirivio.android.util.loge
import com.mirivio.android.util.logw
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Completable
import java.io.File
import org.apache.commons.io.FileUtils

/**
 * This class is responsible for migrating the content from the legacy structure to the new one.
 */
class LegacyFileStructureMigration(
    private val rootDirectoryFinder: RootDirectoryFinder,
    private val storagePrefs: StoragePrefs
) {

    /** The legacy folders whose move failed; they are not deleted. */
    private val unmovedFolders = mutableSetOf<String>()

    /**
     * Migrate the contents from the legacy structure if no storage location type has been set yet.
     */
    fun migrateContentsFromLegacyStructureIfNecessary() : Completable {
        // Runs only while no location type is stored. Once the migration stores NONREMOVABLE,
        // every later call completes at once without touching files.
        return if (storagePrefs.storageLocationType == ContentStorageLocationType.NOT_SET) {
            Completable.fromAction { migrateFromLegacyStructure() }
                .compose(RxHelper.asyncToUiCompletable())
        } else {
            Completable.complete()
        }
    }

    /**
     * Order matters: files are moved first, then the type is stored, and only then are the legacy
     * folders deleted. Errors in moveFiles are caught and logged, so a failed move does not stop
     * the later steps, but the folder that failed to move is kept.
     */
    private fun migrateFromLegacyStructure() {
        FirebaseCrashlytics.getInstance().log("Starting migration from old file structure")
        migrateContents()
        migrateImages()
        storagePrefs.storageLocationType = ContentStorageLocationType.NONREMOVABLE
        deleteOldFolderStructure()
        FirebaseCrashlytics.getInstance().log("Finished migration to new file structure")
    }

    fun getLegacyStorageFolder(): String {
        return rootDirectoryFinder.findRootDir()
    }

    private fun migrateContents() {
        listOf(StorageUtils.EPUBS_PATH, StorageUtils.AUDIOBOOKS_PATH)
            .forEach {
                // The destination adds the session-specific folder, e.g. root + "<md5 of device
                // id>/" + "epubs/", while the source is the bare legacy root + "epubs/".
                moveFiles(
                    getLegacyStorageFolder() + it,
                    rootDirectoryFinder.getContentRootMountPoint(ContentStorageLocationType.NONREMOVABLE) + it
                )
            }
    }

    private fun migrateImages() {
        if (isLegacyStorageFolderDifferentFromRootDir()) {
            moveFiles(
                getLegacyStorageFolder() + StorageUtils.IMAGES_PATH,
                rootDirectoryFinder.findRootDir() + StorageUtils.IMAGES_PATH
            )
        }
    }

    private fun moveFiles(oldFolder: String, newFolder: String) {
        try {
            val oldFolderDir = File(oldFolder)
            if (!oldFolderDir.exists()) {
                logw(this, "Source file $oldFolderDir doesn't exist")
            } else if (!oldFolderDir.isDirectory) {
                loge(this, "Source file $oldFolderDir is not a directory")
            } else {
                val newFolderDir = File(newFolder)
                // Only the parent is created, because FileUtils.moveDirectory fails when the
                // destination directory already exists.
                newFolderDir.parentFile?.mkdirs()
                FileUtils.moveDirectory(oldFolderDir, newFolderDir)
            }
        } catch (ex: Exception) {
            // A failure is logged and not rethrown, so one folder that fails to move does not stop
            // the other folders.
            unmovedFolders.add(oldFolder)
            FirebaseCrashlytics.getInstance().apply {
                log(TAG + ": Error moving files to new folder structure: " + ex)
                log("Source: $oldFolder, Destination: $newFolder")
                recordException(ex)
            }
        }
    }

    private fun isLegacyStorageFolderDifferentFromRootDir() =
        getLegacyStorageFolder() != rootDirectoryFinder.findRootDir()

    private fun deleteOldFolderStructure() {
        val legacyStorageFolder = getLegacyStorageFolder()
        // Each folder is deleted on its own, so a failure on one still lets the others be removed.
        // The images folder is also the new one when the legacy folder is the root, so it is kept then.
        listOf(StorageUtils.EPUBS_PATH, StorageUtils.AUDIOBOOKS_PATH, StorageUtils.IMAGES_PATH).forEach {
            try {
                val folderToDelete = File(legacyStorageFolder + it)
                if (folderToDelete.exists() && (legacyStorageFolder + it) !in unmovedFolders &&
                    (it != StorageUtils.IMAGES_PATH || isLegacyStorageFolderDifferentFromRootDir())
                ) {
                    FileUtils.deleteDirectory(folderToDelete)
                }
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().apply {
                    log(TAG + ": Error deleting old folders: " + ex)
                    log("Folder being deleted: $it")
                    log("Legacy folder: $legacyStorageFolder")
                    recordException(Exception())
                }
            }
        }
        // Runs after the loop. deleteQuietly does nothing and does not throw when the file is
        // absent.
        FileUtils.deleteQuietly(File(getLegacyStorageFolder() + ".nomedia"))
    }

    companion object {
        private val TAG = LegacyFileStructureMigration::class.java.simpleName
    }
}
