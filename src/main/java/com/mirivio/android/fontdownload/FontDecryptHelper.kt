/*
 * Turns a font path into an in-memory stream: getCustomFont supplies the raw bytes and Crypto2
 * decodes them; if no bytes are found, the result is null.
 */
package com.mirivio.android.fontdownload

import com.mirivio.android.crypto.Crypto2

import java.io.ByteArrayInputStream
import java.io.InputStream

fun getDecryptedFontStream(path: String): InputStream? {
    return FontDownloadInfo.getCustomFont(path)?.run {
        val fileContents = Crypto2.rawDecodeFont(this)
        ByteArrayInputStream(fileContents)
    }
}
