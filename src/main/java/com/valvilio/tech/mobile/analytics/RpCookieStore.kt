/*
 * Wraps another CookieStore and mirrors the cookie named rp, compared without case, into private
 * shared preferences together with its URI, so that it survives restarts. The init block reads the
 * cookie back into the wrapped store, add and remove update the stored copy, and removeAll clears
 * it. Reads pass through to the wrapped store, except that get strips rp and rat_v cookies for
 * hosts other than the baseUrl host once shouldSetRatCookiesGlobally is false. Serialization goes
 * through InternalCookie on API 31 and later and straight through Gson on older versions.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * The store which contains the RP cookie used for sending events to RAT endpoints.
 */
open class RpCookieStore(
    private val cookieStore: CookieStore,
    baseUrl: String,
    context: Context
) : CookieStore {
    private val preferences =
        context.getSharedPreferences(KEY_COOKIE_STORE, Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * Host of the base URL, the one host that keeps rp and rat_v cookies when global setting is
     * off; URI.create throws on a malformed URL.
     */
    private val ratHost = URI.create(baseUrl).host
    internal var shouldSetRatCookiesGlobally = true

    init {
        val persistedRpCookie = preferences.getString(KEY_RP_COOKIE, null)
        val persistedRpCookieUrl = preferences.getString(KEY_RP_COOKIE_URL, null)
        // Both the cookie and its URL must be stored; if only one of the pair is present, nothing
        // is restored.
        if (persistedRpCookie != null && persistedRpCookieUrl != null) {
            try {
                val rpCookie = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    gson.fromJson(
                        persistedRpCookie, InternalCookie::class.java
                    ).toHttpCookie()
                } else {
                    gson.fromJson(persistedRpCookie, HttpCookie::class.java)
                }
                cookieStore.add(URI.create(persistedRpCookieUrl), rpCookie)
            } catch (e: Exception) {
                AnalyticsManager.getErrorCallback()?.invoke(
                    AnalyticsException("Failed to add HTTP Cookie to the store.", e)
                )
            }
        }
    }

    override fun add(uri: URI, cookie: HttpCookie) {
        if (cookie.name.equals(RP_COOKIE_NAME, ignoreCase = true)) {
            // The same two keys are overwritten each time, so only the most recently added rp
            // cookie is kept; apply writes in the background.
            preferences.edit()
                .putString(KEY_RP_COOKIE_URL, uri.toString())
                .putString(
                    KEY_RP_COOKIE,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        gson.toJson(InternalCookie(cookie))
                    } else {
                        gson.toJson(cookie)
                    }
                ).apply()
        }
        cookieStore.add(uri, cookie)
    }

    override fun get(uri: URI): MutableList<HttpCookie> {
        val cookies = cookieStore.get(uri)
        if (shouldSetRatCookiesGlobally || uri.host == ratHost) return cookies
        return removeRatCookies(cookies)
    }

    override fun getCookies(): MutableList<HttpCookie> {
        return cookieStore.cookies
    }

    override fun getURIs(): MutableList<URI> {
        return cookieStore.getURIs()
    }

    override fun remove(uri: URI, cookie: HttpCookie): Boolean {
        if (cookie.name.equals(RP_COOKIE_NAME, ignoreCase = true)) {
            preferences.edit()
                .remove(KEY_RP_COOKIE)
                .remove(KEY_RP_COOKIE_URL)
                .apply()
        }
        return cookieStore.remove(uri, cookie)
    }

    override fun removeAll(): Boolean {
        // Clears the whole preferences file, not only the two rp keys.
        preferences.edit().clear().apply()
        return cookieStore.removeAll()
    }

    private fun removeRatCookies(cookies: MutableList<HttpCookie>): MutableList<HttpCookie> {
        val cookieList = mutableListOf<HttpCookie>()
        for (cookie in cookies) {
            val name = cookie.name
            if (!RP_COOKIE_NAME.equals(
                    name,
                    true
                ) && !RATV_COOKIE_NAME.equals(name, true)
            )
                cookieList.add(cookie)
        }
        return cookieList
    }

    companion object {
        const val KEY_RP_COOKIE_URL = "rp_cookie_URL"
        const val KEY_RP_COOKIE = "rp_cookie"
        private const val KEY_COOKIE_STORE = "rakuten_analytics_cookie_store"
        private const val RP_COOKIE_NAME = "rp"
        private const val RATV_COOKIE_NAME = "rat_v"
    }
}
