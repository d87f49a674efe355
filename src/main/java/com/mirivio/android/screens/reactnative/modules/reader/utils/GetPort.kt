/*
 * Picks the epub file to serve and starts the content server on it, returning the string that
 * startOnPort gives back. If the downloaded epub is missing from the epub file folder, the DRM
 * JSON is created if needed and the server starts on the other save path with true; otherwise it
 * serves the found file with false.
 */
package com.mirivio.android.screens.reactnative.modules.reader.utils

import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.screens.reactnative.modules.reader.ContentServerBootstrap
import com.mirivio.android.util.EPubUtil
import java.io.File

class GetPort() {

    fun getPortBasedOnFile(ePubUtil: EPubUtil, contentId: String, volumeId: Int, contentProvider: SaxLiveContentProvider, contentServerBootstrap: ContentServerBootstrap): String{
        var savePath = ePubUtil.getDownloadedEPubSavePathInEpubFileDir(contentId, volumeId)
        val drmPath  = ePubUtil.getDrmJsonSavePath(contentId, volumeId)

        // The DRM JSON file is only created in this branch, and in the other branch its path is
        // passed on whether or not the file exists.
        if (!File(savePath).exists()) {
            val tempPath = ePubUtil.getEPubSavePath(contentId, volumeId)
            val drmFileCreator = DRMFileCreator()
            drmFileCreator.createDRMJsonFileIfRequired(contentProvider, contentId, drmPath!!)
            return contentServerBootstrap.startOnPort(tempPath, drmPath, true)
        } else {
            return contentServerBootstrap.startOnPort(savePath, drmPath!!, false)
        }
    }
}
