package com.garridex.contentserver

import android.content.Context

import fi.iki.elonen.NanoHTTPD

import java.io.ByteArrayInputStream
import java.io.IOException

/**
 * HTTP content server that serves requested book content, either from ZIP files or from an extracted directory.
 * Each requested item is passed through plugins, which may remove DRM or otherwise modify the original book data,
 * or leave the data as-is if it isn't to be modified.
 */
class ContentServer @Throws(IOException::class) constructor(
        userId: String,
        deviceId: String,
        private val bookPath: String,
        cryptoFilePath: String,
        context: Context,
        useDirectory: Boolean = false
) : NanoHTTPD(0) {

    private val plugin: PluginIterator
    private val cryptoKeys: CryptoRawKeys  // Stores all keys for the book.
    private var fileProvider: FileProvider
    private val obfuscatedFontUtil: ObfuscatedFontUtil

    init {
        cryptoKeys = CryptoRawKeys(cryptoFilePath)
        fileProvider = if (useDirectory) DirectoryFileProvider() else ZipFileProvider()
        obfuscatedFontUtil = ObfuscatedFontUtil(fileProvider, bookPath)
        plugin = PluginIterator(context, userId, deviceId, obfuscatedFontUtil, fileProvider)
    }

    /**
     * Serves the requested item of the book, or an internal error response if anything fails.
     */
    override fun serve(session: IHTTPSession): Response {
        return try {
            val uri: String = session.uri
            val itemPath = uri.substring(1) // remove leading /
            val sourceData = plugin.getSourceData(bookPath, itemPath)
            val key = cryptoKeys.getKey(itemPath)
            val data = plugin.serve(itemPath, sourceData, key)
            val extension = itemPath.substring(itemPath.lastIndexOf(".") + 1)
            val mimeType = MimeTypes.get(extension, data)
            val inputStream = ByteArrayInputStream(data)
            val response = newFixedLengthResponse(Response.Status.OK, mimeType, inputStream, data.size.toLong())
            addHeader(response, itemPath)
        } catch (e: Exception) {
            newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_HTML, "server internal error: exception: " + e.localizedMessage)
        }
    }

    private fun addHeader(response: Response, itemPath: String): Response {
        if (itemPath.startsWith("kobofonts/")) {
            response.addHeader("Cache-Control", "max-age=" + 60 * 60 * 24 * 30)
        }
        return response
    }
}
