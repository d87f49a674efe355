/*
 * Gives a library item's cover as a Uri and makes sure the image is in the cache before returning
 * it. The cover path from GetAudiobookCoverPathUseCase is parsed as a Uri, and its path part is
 * resolved under the app cache directory. If no file is there, an image config for the content's
 * cover is built and passed to CacheImageUseCase to write it. The returned Uri is the parsed cover
 * path itself, not the cache file's location.
 */
package com.mirivio.android.automotive.provider

import android.content.Context
import android.net.Uri
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.automotive.usecase.CacheImageUseCase
import com.mirivio.android.automotive.usecase.GetAudiobookCoverPathUseCase
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.util.images.ImageType
import java.io.File

class AudiobookCoverUriProvider(
    private val context: Context,
    private val getAudiobookCoverPathUseCase: GetAudiobookCoverPathUseCase,
    private val imageConfigFactory: ImageConfigFactory,
    private val cacheImageUseCase: CacheImageUseCase,
) {
    private val tag = AudiobookCoverUriProvider::class.java.name

    fun get(libraryItem: LibraryItem): Uri {
        val content = libraryItem.content
        val audiobookCoverPath = getAudiobookCoverPathUseCase(content!!)
        val uri = Uri.parse(audiobookCoverPath)
        // A null Uri path becomes an empty child, so the File points at the cache directory
        // itself, which exists and skips caching.
        val imageFile = File(context.cacheDir, uri.path.orEmpty())

        if (!imageFile.exists()) {
            Log.i(tag, "Caching image for ${libraryItem.content.id}")
            val imageConfig = imageConfigFactory.create(content.imageId, ImageType.Cover)
            cacheImageUseCase(imageConfig!!, imageFile)
        }

        return uri!!
    }
}
