/*
 * Downloads an image from a URL on the IO dispatcher and converts it to a bitmap at its own size,
 * returning null when the request produces no image.
 */
package com.mirivio.ui.image

import android.content.Context
import android.graphics.Bitmap
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetImageFromUrlUseCase(
    private val context: Context
) {
    suspend fun getBitmap(url: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            // Hardware bitmaps are turned off so the pixels stay readable, which Palette needs.
            ImageLoader(context)
                .execute(
                    ImageRequest.Builder(context)
                        .data(url)
                        .allowHardware(false)
                        .build()
                )
                .image
                ?.run { toBitmap(width, height) }
        }
    }
}
