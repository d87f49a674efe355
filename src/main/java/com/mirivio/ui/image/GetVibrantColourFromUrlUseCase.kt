/*
 * Gives the vibrant colour of the image at a URL. The image is downloaded and analysed only when
 * the URL is not in a 20-entry LRU cache.
 */
package com.mirivio.ui.image

import android.util.LruCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetVibrantColourFromUrlUseCase(
    private val getImageFromUrlUseCase: GetImageFromUrlUseCase,
    private val getVibrantColourUseCase: GetVibrantColourUseCase
) {
    private val cache = object : LruCache<String, Int>(20) {}

    suspend operator fun invoke(url: String): Int? {
        return withContext(Dispatchers.IO) {
            cache[url] ?: run {
                val image = getImageFromUrlUseCase.getBitmap(url)
                val vibrantColour = image?.let { getVibrantColourUseCase(image) }
                // Null results are not cached, so a failed download is tried again on the next
                // call.
                vibrantColour?.let { cache.put(url, vibrantColour) }
                vibrantColour
            }
        }
    }
}
