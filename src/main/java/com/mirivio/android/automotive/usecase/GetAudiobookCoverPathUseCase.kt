/*
 * Builds a content URI string for a book's cover image, using the app's package name as authority
 * and a path made of the lowercased ImageType.Cover name, an underscore and the content's imageId.
 */
package com.mirivio.android.automotive.usecase

import android.content.Context
import android.net.Uri
import com.mirivio.android.content.Content
import com.mirivio.android.util.images.ImageType

class GetAudiobookCoverPathUseCase(private val context: Context) {

    operator fun invoke(content: Content): String {
        return buildUri(buildPath(content)).toString()
    }

    private fun buildPath(content: Content): String {
        return ImageType.Cover.toString().lowercase() + "_" + content.imageId
    }

    private fun buildUri(path: String): Uri {
        return Uri.Builder()
            .scheme("content")
            .authority(context.packageName)
            .path(path)
            .build()
    }

}
