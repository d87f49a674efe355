package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.HttpCookie

/**
 * Gets the rp cookie.
 */
internal abstract class RpCookieFetcher {
    abstract internal val cookieStore: RpCookieStore
    abstract fun getRpCookie(callback: (HttpCookie?) -> Unit, fetchError: ((Exception) -> Unit?)?)

    /**
     * Delegates to RealRpCookieFetcher.getInstance, so the returned instance is whatever that
     * class chooses for this context and url.
     */
    companion object {
        /**
         * Gets [RealRpCookieFetcher], a concrete implementation of [RpCookieFetcher].
         * @param context any [Context]
         * @param url the RAT base url specified in SDK init config.
         */
        fun getInstance(context: Context, url: String): RpCookieFetcher =
            RealRpCookieFetcher.getInstance(context, url)
    }
}
