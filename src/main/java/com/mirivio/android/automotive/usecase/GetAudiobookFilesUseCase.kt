/*
 * Lists the audio part files of an audiobook, in the order the manifest returns its parts,
 * resolving each part inside the book's directory under the audiobooks storage root on the
 * injected dispatcher.
 */
package com.mirivio.android.automotive.usecase

import com.mirivio.android.audio.files.FullAudiobookDir
import com.mirivio.android.audio.manifest.AudiobookManifestProvider
import com.mirivio.android.storage.StorageDirectories
import com.mirivio.android.util.FileFactory
import com.mirivio.android.util.FileUtil
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class GetAudiobookFilesUseCase(
    private val audiobookManifestProvider: AudiobookManifestProvider,
    private val storageDirectories: StorageDirectories,
    private val fileUtil: FileUtil,
    private val fileFactory: FileFactory,
    private val dispatcher: CoroutineContext
) {

    suspend operator fun invoke(selectedMediaId: String): List<File> {
        return withContext(dispatcher) {
            val audiobookDir = FullAudiobookDir(
                selectedMediaId,
                storageDirectories.audiobooksDir,
                fileUtil,
                fileFactory
            )
            audiobookDir.mContentId = selectedMediaId
            // An empty parts list yields an empty result.
            val parts = audiobookManifestProvider.getAudiobookParts(selectedMediaId)
            val files = mutableListOf<File>()
            parts.forEach { part ->
                val file = audiobookDir.partFile(part.mId)
                files.add(file)
            }
            files
        }
    }

}
