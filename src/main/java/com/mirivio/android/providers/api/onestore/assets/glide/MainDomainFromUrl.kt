/*
 * Returns the host part of a URL, dropping an optional http or https scheme and a leading www, or
 * an empty string when nothing matches.
 */
package com.mirivio.android.providers.api.onestore.assets.glide

@Suppress("unused")
private fun getMainDomainFromUrl(url: String?): String {
    if (url.isNullOrBlank()) return ""
    // The host is group 2 because group 1 is only the optional s of https, and it runs to the
    // first slash, so any port is kept.
    return """^(?:http(s)?://)?(?:www\.)?([^/]+)""".toRegex().find(url)?.groupValues?.get(2) ?: ""
}
