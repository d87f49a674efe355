package com.valvilio.tech.mobile.analytics.utils

import java.net.URLEncoder
import java.security.MessageDigest

object StringExtensions {
    /** The MD5 digest of the string's UTF-8 bytes, as lowercase hex. */
    fun String.getMD5HashData(): String {
        val digest = MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }

    /** The string encoded for a URL query, as UTF-8. */
    fun String.getUTF8UrlEncoded(): String = URLEncoder.encode(this, "UTF-8")
}
