package com.mirivio.android.storage

import android.util.Log
import java.io.File
import java.io.IOException

/**
 * Puts an empty ".nomedia" file in a folder, so the media scanner leaves the books and images in it
 * out of the device's galleries and players.
 */
class NoMediaFile {
    fun create(folder: String) {
        try {
            File(folder, ".nomedia").createNewFile()
        } catch (e: IOException) {
            Log.w("NoMediaFile", "Failed creating .nomedia file in $folder", e)
        }
    }
}
