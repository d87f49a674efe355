package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The default implementation of the RP cookie fetching and storing mechanism as a singleton. This
 * class is based on [CookieHandler.getDefault].
 *
 * @property url      The cookie url to get the RP cookie from.
 * @property cookieManager   The [RpCookieManager] used to store RP cookies.
 * @property coroutineContext The [CoroutineContext] which is by default using the IO Dispatcher, it doesn't call
 * anything on the UI thread, it DOES call the {RpCookieSuccess} callback parameter in case of success, on a random
 * thread from the IO Dispatcher.
 */
internal class RealRpCookieFetcher(context: Context,
                                   private val url: String,
                                   client: RatHttpClient? = null,
                                   private val cookieManager: RpCookieManager = RpCookieManager(url, context),
                                   private var coroutineContext: CoroutineContext = Dispatchers.IO) : RpCookieFetcher() {

    private var client: RatHttpClient

    companion object {
        private var instance: RealRpCookieFetcher? = null

        /**
         * Get the RealRpCookieFetcher singleton.
         *
         * @param context [Context] of the client application.
         * @param url     The RP cookie url for the specific geographic instance.
         *
         * @return Singleton instance of the RealRpCookieFetcher.
         */
        fun getInstance(context: Context, url: String): RpCookieFetcher {
            // A different url replaces the singleton, and the new instance's init swaps the
            // process-wide default CookieHandler. The same url returns the existing instance and
            // ignores the given context.
            if (instance?.url != url) {
                instance = RealRpCookieFetcher(context, url)
            }
            return instance!!
        }
    }

    init {
        // Lookups read CookieHandler.getDefault() rather than cookieManager, so this install must
        // happen first. If something else later sets a non-CookieManager default, every lookup
        // returns null.
        CookieHandler.setDefault(cookieManager)
        this.client = client ?: RatHttpClient.create(url, true, 10000)
    }

    override fun getRpCookie(callback: (HttpCookie?) -> Unit, fetchError: ((Exception) -> Unit?)?) {
        CoroutineScope(coroutineContext).launch {
            val cookie = getRpCookieFromStore()
            // A stored cookie skips the network call, and only a missing cookie triggers a
            // request.
            cookie.apply { if (this == null) loadRpCookieFromRat(callback, fetchError) else callback(this) }
        }
    }

    /**
     * The cast throws ClassCastException unless the manager's store is an RpCookieStore.
     */
    override val cookieStore get() = cookieManager.cookieStore as RpCookieStore

    private fun loadRpCookieFromRat(callback: (HttpCookie?) -> Unit, fetchError: ((Exception) -> Unit?)?) {
        // On success the store is re-read instead of the response being parsed, so the callback
        // can still receive null.
        client.get(success = { callback(getRpCookieFromStore()) },
            failure = { e ->
                AnalyticsLogger().apply { debug("Rp cookie loading failed", e) }
                fetchError?.invoke(e)
            })
    }

    internal fun getRpCookieFromStore(): HttpCookie? {
        if (CookieHandler.getDefault() !is CookieManager) {
            return null
        }

        val cookieHandler = CookieHandler.getDefault() as CookieManager

        return try {
            // Takes the first cookie named "rp" in any letter case. URI.create throws
            // IllegalArgumentException on a malformed url, which is reported here and turned into
            // null.
            cookieHandler.cookieStore[URI.create(url)].find { it.name.equals("rp", true) }
        } catch (e: IllegalArgumentException) {
            AnalyticsLogger().apply { debug("Failed to create URI from the given url", e) }
            RealAnalyticsManager.errorCallback?.invoke(
                AnalyticsException("Failed to create URI from the given url", e)
            )
            null
        }
    }
}
