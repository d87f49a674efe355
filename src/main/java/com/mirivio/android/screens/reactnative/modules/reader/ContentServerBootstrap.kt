/*
 * Keeps a reference to one local ContentServer and drives its lifecycle. startOnPort builds a
 * server from the current user id, the device id, the given content path, a DRM keys JSON path and
 * the sideloaded flag, starts it, logs its state and returns the listening port as text. stop and
 * isServerAlive act on the server that startOnPort stored last, so before any start they do
 * nothing or report false.
 */
package com.mirivio.android.screens.reactnative.modules.reader

import android.content.Context
import com.garridex.contentserver.ContentServer
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.device.UniqueIdProvider

class ContentServerBootstrap(
    private val context: Context,
    private val userProvider: UserProvider,
    private val uniqueIdProvider: UniqueIdProvider
) {

    private val tag = ContentServerBootstrap::class.java.simpleName

    private var contentServer: ContentServer? = null

    fun startOnPort(
        pathToContentServer: String?,
        drmKeysJsonPath: String,
        isSideloaded: Boolean
    ): String {
        // A null path throws before any running server is stopped, so the previous server keeps
        // running.
        if (pathToContentServer == null) {
            throw Exception("book file path is null")
        }
        // Only the latest server stays referenced (an earlier one is stopped first), so stop() and
        // isServerAlive() act on that one alone.
        contentServer?.stop()
        contentServer = ContentServer(
            userProvider.userIdIfAvailable,
            uniqueIdProvider.getDeviceId(false),
            pathToContentServer,
            drmKeysJsonPath,
            context,
            isSideloaded
        )
        contentServer?.start()
        Log.i(tag, "is started? ${contentServer?.wasStarted()}")
        Log.i(tag, "is alive? ${contentServer?.isAlive}")
        Log.i(
            tag,
            "hostname: ${contentServer?.hostname} and port: ${contentServer?.listeningPort}"
        )
        // The port comes back as decimal text, e.g. 8080 becomes "8080".
        return contentServer?.listeningPort.toString()
    }

    fun stop() {
        Log.i(tag, "stopping content server")
        contentServer?.stop()
    }

    fun isServerAlive(): Boolean = contentServer?.isAlive ?: false
}
