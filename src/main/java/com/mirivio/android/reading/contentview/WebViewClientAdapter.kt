/*
 * Answers every resource request from the web view with local data: app assets, files on disk, or
 * items of the open book. shouldInterceptRequest chooses the source from the URL. Favicon and
 * asset-prefixed URLs come from app assets, and fonts among them are decrypted. MathJax is left to
 * the web view. Stylesheets, scripts and URLs with no book item are read from disk and rewritten.
 * Chapters are read and preprocessed, and other items are streamed as stored. scale follows the
 * web view's zoom through onScaleChanged. Exceptions are logged and sent to Crashlytics, and the
 * request then falls back to null.
 */
package com.mirivio.android.reading.contentview

import android.content.res.AssetManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.fontdownload.getDecryptedFontStream
import com.mirivio.android.reading.common.BookPreprocessor
import com.mirivio.android.reading.common.ChapterLoadHelper
import com.mirivio.android.reading.common.ResourceLoadHelper
import com.mirivio.android.reading.server.ContentManager
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Locale

class WebViewClientAdapter(private val libraryItem: LibraryItem, private val clientDelegate: ContentViewClient, scaleIn: Float): WebViewClient() {
    private val TAG = "WebViewClientAdapter"
    private val chapterLoadHelper = ChapterLoadHelper()
    private val resourceLoadHelper = ResourceLoadHelper()
    /**
     * Starts at the constructor value and changes only through onScaleChanged; callers outside can
     * read it but not set it.
     */
    var scale = scaleIn
        private set


    override fun onPageFinished(view: WebView?, url: String?) {
        clientDelegate.onPageFinished(url)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
        Log.e(TAG, "onReceivedError()  errorCode : $errorCode\tdescription : $description\tfailingUrl : $failingUrl")
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        scale = newScale
    }

    /**
     * The lookup is exact and case-sensitive, so callers pass a lowercased extension; any
     * extension not listed yields null.
     */
    private fun getMimeTypeFromExtension(extension: String?): String? {
        val mimeTypeFromExtensionHashMap = hashMapOf(
                "svg" to "image/svg+xml",
                "gif" to "image/gif",
                "png" to "image/png",
                "jpg" to "image/jpeg",
                "jpeg" to "image/jpeg",
                "pjpeg" to "image/pjpeg",
                "html" to "text/html",
                "htm" to "text/html",
                "xhtml"    to "application/xhtml+xml",
                "ttf" to "font/ttf",
                "otf" to "font/otf",
                "css" to "text/css",
                "js" to "application/javascript",
                "xml" to "text/xml",
                "ttf" to "font/ttf",
                "otf" to "font/otf"
        )
        return mimeTypeFromExtensionHashMap[extension]
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        // Takes everything after the last dot of the whole URL. For example, ".../text/ch1.xhtml"
        // gives "xhtml" and then "application/xhtml+xml". A URL without a dot yields the whole
        // URL, because lastIndexOf returns -1 and adding 1 gives 0.
        val extension = url.substring(url.lastIndexOf('.') + 1).lowercase(Locale.ROOT)
        val mimeType = getMimeTypeFromExtension(extension)
        val assetManager = Application.getContext().resources.assets

        val extensionMedia = url.substring(url.lastIndexOf('.') + 1).lowercase(Locale.ROOT)
        // For audio and video, the item's bytes are read (decrypted when it has a key) and written
        // once to a sibling file. The name is fullPath plus a fixed infix plus the extension, and
        // an existing copy is kept. The request then continues through the lookup below.
        if (extensionMedia == "mp4" || extensionMedia == "mp3") {
            val epubItem = ContentManager.INSTANCE.epubItemFromURL(url)
            if (epubItem != null) {
                val fileBytes = if (epubItem.decryptKey == null) {
                    Application.getAppComponent().epubUtil().getFileBytes(epubItem.fullPath)
                } else {
                    Application.getAppComponent().epubUtil().getDecryptedFileBytes(epubItem.fullPath, epubItem.decryptKey)
                }
                // With no bytes, the request is left to the web view.
                if (fileBytes == null) return null
                val temp = epubItem.fullPath + ".kobo-data." + extensionMedia
                val file = File(temp)
                if (!file.exists()) {
                    try {
                        FileOutputStream(file).use { stream -> stream.write(fileBytes) }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Deletes a partly written copy so the next request attempts the write
                        // again.
                        file.delete()
                    }
                }
            }
        }
        // Any exception inside this block, including the null assertions and the cast below, is
        // caught at the end and the method returns null.
        try {
            if (url.endsWith("favicon.ico")) {
                val iconStream = assetManager.open("favicon.ico")
                return WebResourceResponse("image/png", null, iconStream)
            } else if (url.contains("/lib/MathJax")) {
                // Returning null lets the web view fetch MathJax itself.
                return null
            }
            val assetURLPrefix = ContentManager.INSTANCE.assetURLPrefix!!
            if (url.contains(assetURLPrefix)) {
                return if (url.contains("KoboFont")) {
                    val fontStream = getDecryptedFontStream(url)
                    WebResourceResponse(mimeType, null, fontStream)
                } else {
                    // The asset name is the rest of the URL after the prefix. For example,
                    // "<prefix>css/a.css" opens asset "css/a.css".
                    val fileName = url.substring(url.indexOf(assetURLPrefix) + assetURLPrefix.length)
                    val inputStream = assetManager.open(fileName, AssetManager.ACCESS_BUFFER)
                    WebResourceResponse(mimeType, null, inputStream)
                }
            } else {
                val item = ContentManager.INSTANCE.epubItemFromURL(url)
                // Casts the library content to Volume; if it is another type, the cast throws and
                // the catch below handles it.
                val language = (libraryItem.content as Volume).language

                var resourceResponse:WebResourceResponse? = null

                val isCSS = mimeType == "text/css"
                val isJavaScript = mimeType == "application/javascript"
                // CSS and JavaScript are always read from the disk path, even when they are book
                // items, so they can be rewritten; any other URL takes this branch only when it
                // has no book item.
                if (item == null || isCSS || isJavaScript) {
                    val filename = ContentManager.INSTANCE.itemPathFromURL(url)
                    val file = File(filename)
                    // When no file is found, resourceResponse stays null and the web view handles
                    // the request.
                    if (file.isFile || file.exists()) {
                        if (isCSS) {
                            var bytes = Application.getAppComponent().fileUtil().readFileToByteArray(file)
                            var stylesheet = String(bytes!!)
                            // Three rewrites are applied in order: CJK font replacement, link
                            // text-decoration correction, then general correction. String(bytes)
                            // decodes with the platform default charset, and the result is
                            // re-encoded as UTF-8.
                            stylesheet = BookPreprocessor.replaceFontForCJKStylesheet(stylesheet, language!!)
                            stylesheet = BookPreprocessor.correctTextDecorationForLinkInCJKStylesheet(stylesheet, language)
                            stylesheet = BookPreprocessor.correctStyleSheet(stylesheet)
                            bytes = stylesheet.toByteArray(Charset.forName("UTF-8"))
                            val byteArrayStream = ByteArrayInputStream(bytes)
                            resourceResponse = WebResourceResponse(mimeType, null, byteArrayStream)
                        } else if (isJavaScript) {
                            var bytes = Application.getAppComponent().fileUtil().readFileToByteArray(file)
                            val script = String(bytes!!)
                            // Rewrites the script to block local and session storage access before
                            // it is served.
                            val modifiedScript = BookPreprocessor.preventLocalAndSessionStorageAccess(script)
                            bytes = modifiedScript.toByteArray(Charset.forName("UTF-8"))
                            val byteArrayStream = ByteArrayInputStream(bytes)
                            resourceResponse = WebResourceResponse(mimeType, null, byteArrayStream)
                        } else {
                            // All other files are streamed unchanged with the extension-based MIME
                            // type, which may be null.
                            val inputStream = FileInputStream(file)
                            resourceResponse = WebResourceResponse(mimeType, null, inputStream)
                        }
                    }
                    return resourceResponse
                }

                // The item's media type is used as the MIME type for non-chapter items.
                val resourceUri = item.mediaType
                if (item.isHtmlChapter) {
                    val content = chapterLoadHelper.readItem(libraryItem, item)
                    // The chapter's MIME type comes from the helper using the content and the
                    // item's media type, not from the URL extension.
                    val mimeTypeChapter = chapterLoadHelper.getMimeType(content, resourceUri)
                    var html = content.toString()
                    // Chapter HTML is wrapped around tables, blocked from storage access and given
                    // CJK font replacement, in that order, then served as UTF-8.
                    html = BookPreprocessor.wrappingTableElement(html)
                    html = BookPreprocessor.preventLocalAndSessionStorageAccess(html)
                    html = BookPreprocessor.replaceFontForCJKHTML(html, language!!)
                    val htmlByte = html.toByteArray(Charset.forName("UTF-8"))
                    val byteArrayStream = ByteArrayInputStream(htmlByte)
                    return WebResourceResponse(mimeTypeChapter, null, byteArrayStream)
                } else {
                     // readItem may return a File, an InputStream or a ByteArray; any other
                     // result, or a File that cannot be read, falls through to the final null.
                     when (val resource = resourceLoadHelper.readItem(libraryItem, item)) {
                        is File -> {
                            if (resource.canRead()) {
                                return WebResourceResponse(resourceUri, null, FileInputStream(resource))
                            }
                        }
                        is InputStream -> {
                            return WebResourceResponse(resourceUri, null, resource)
                        }
                        is ByteArray -> {
                            return WebResourceResponse(resourceUri, null, ByteArrayInputStream(resource))
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            Log.e(TAG, exception.message)
            FirebaseCrashlytics.getInstance().log("Interrupt Resource response error: ${exception.message}")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        // Reached after a caught exception, an unreadable file or an unmatched resource type,
        // leaving the request to the web view.
        return null
    }
}
