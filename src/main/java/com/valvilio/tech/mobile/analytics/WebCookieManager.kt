/*
 * Keeps a uid cookie in the WebView cookie store at the domain of the active WebCookieConfig.
 * updateUidCookie takes in any new config, clears the cookie from the old domain when the domain
 * changes or is empty, and then writes the cookie again.
 */
package com.valvilio.tech.mobile.analytics

import android.net.Uri
import android.webkit.CookieManager

internal class WebCookieManager(
    private val cookieManager: CookieManager = CookieManager.getInstance()
) {
    /**
     * Starts as DEFAULT, and its domain is read as the old one before a new config replaces it.
     */
    var cookieConfig: WebCookieConfig = DEFAULT

    /**
     * Update uid cookie.
     *
     * @param cookieConfig Check [WebCookieConfig].
     */
    fun updateUidCookie(cookieConfig: WebCookieConfig?, rat_uid: String?, a_uid: String?) {
        // Only update cookie if rat_uid is not null.
        if (rat_uid == null) return

        // Use default value of a_uid if it is null or empty.
        val cka = if (a_uid == null || a_uid.isEmpty()) DEFAULT_CKA else a_uid

        cookieConfig?.let {
            val oldDomain = this.cookieConfig.domainForTrackingCookie()
            val newDomain = it.domainForTrackingCookie()
            // Example: old ".tracking.example" and new ".other" removes the old cookie, stores the
            // new config, then sets the cookie on ".other".
            if (newDomain == null || newDomain.isEmpty() || newDomain != oldDomain) {
                removeUidCookie(oldDomain)
            }
            this.cookieConfig = it
        }
        val domain = this.cookieConfig.domainForTrackingCookie()
        if (domain == null || domain.isEmpty()) return
        setUidCookie(domain, rat_uid, cka)
    }

    fun setUidCookie(domain: String?, rat_uid: String?, a_uid: String?) {
        if (domain == null || domain.isEmpty() || rat_uid == null || a_uid == null) return
        val cookie = String.format(COOKIE_FORMAT, rat_uid, a_uid)
        // Uri.encode percent-encodes the ; and = in the formatted pair, so the whole pair fits in
        // one ra_uid value.
        cookieManager.setCookie(domain, "$COOKIE_KEY=${Uri.encode(cookie)}")
        cookieManager.flush()
    }

    fun removeUidCookie(domain: String?) {
        if (domain == null || domain.isEmpty()) return
        cookieManager.setAcceptCookie(true)
        // max-age=0 makes the cookie expire at once, and flush writes the change to persistent
        // storage.
        cookieManager.setCookie(domain, "$COOKIE_KEY=;max-age=0")
        cookieManager.flush()
    }

    companion object {
        private const val COOKIE_KEY = "ra_uid"
        const val COOKIE_FORMAT = "rat_uid=%s;a_uid=%s"
        const val DEFAULT_CKA = "00000000-0000-0000-0000-000000000000"
        internal val DEFAULT: WebCookieConfig = object : WebCookieConfig {
            override fun domainForTrackingCookie(): String = ".tracking.example"
        }
    }
}
