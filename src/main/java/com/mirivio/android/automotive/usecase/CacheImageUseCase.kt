/*
 * Fetches the image at an ImageConfig's URL through Glide's file cache and stores it at the given
 * File, blocking the calling thread for up to 30 seconds.
 */
package com.mirivio.android.automotive.usecase

import android.content.Context
import com.bumptech.glide.Glide
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.util.images.ImageConfig
import java.io.File
import java.util.concurrent.TimeUnit

class CacheImageUseCase(private val context: Context) {

    operator fun invoke(imageConfig: ImageConfig, file: File) {
        try {
            val task = Glide
                .with(context)
                .asFile()
                .load(imageConfig.imageRequestURL)
                .submit()
            try {
                val destination = task.get(30, TimeUnit.SECONDS) as File
                // If renaming Glide's cached file fails, its bytes are copied instead, overwriting
                // the target.
                if (!destination.renameTo(file)) destination.copyTo(file, overwrite = true)
            } finally {
                Glide.with(context).clear(task)
            }
        } catch (e: Exception) {
            // Every exception, including a timeout, ends here, so callers get no signal that
            // caching failed.
            Log.nonFatal("Could not cache image for URL ${imageConfig.imageRequestURL} with error: ${e.message}")
        }
    }

}
