/*
 * Writes the DRM keys for a content id to a JSON file at a given path, shaped as {"Keys": {path:
 * key}}. Nothing is written if the file already exists or the provider returns no keys, and any
 * exception is only logged at debug level, so the caller is never told of a failure.
 */
package com.mirivio.android.screens.reactnative.modules.reader.utils

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.providers.content.SaxLiveContentProvider
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

class DRMFileCreator() {
    companion object {
        private val TAG = DRMFileCreator::class.simpleName
    }

    fun createDRMJsonFileIfRequired(contentProvider: SaxLiveContentProvider, contentId: String, drmPath: String) {
        try {
            val drmFile = File(drmPath)
            if (drmFile.exists()) {
                return  //already exists
            }
            val drmKeys = contentProvider.getDrmKeys(contentId)
            if (drmKeys.isEmpty()) {
                return  //nothing to add
            }
            val topLevel = JSONObject()
            val keys = JSONObject()
            val file = File(drmPath)
            for (pair in drmKeys) {
                // Each pair's second element, cast to String and trimmed, becomes the JSON key and
                // its first element the value. A repeated trimmed path replaces the earlier entry.
                keys.put(updatePath(pair.second as String), pair.first)
            }
            topLevel.put("Keys", keys)
            val writer = BufferedWriter(FileWriter(file))
            writer.write(topLevel.toString())
            writer.close()
        } catch (ex: Exception) {
            Log.d(TAG, ex.message)
        }
    }

    private fun updatePath(path: String): String {
        // For "orig/root/book.epub" the slashes are at 4 and 9, so endIndex is 10 and "book.epub"
        // is left. With fewer than two slashes endIndex is 0 and the path stays unchanged.
        val endIndex = path.indexOf("/", path.indexOf("/") + 1) + 1 //skip the orig and root folders to get the epub name
        return path.replaceRange(0, endIndex, "")
    }
}
