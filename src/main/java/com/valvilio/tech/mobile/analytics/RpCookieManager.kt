package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

/**
 * The CookieManager containing the RP cookie.
 */
class RpCookieManager(
    baseUrl: String,
    context: Context,
    defaultCookieHandler: CookieHandler? = CookieHandler.getDefault()
) : CookieManager(
    RpCookieStore((defaultCookieHandler as? CookieManager
        ?: CookieManager()).cookieStore, baseUrl, context),
    CookiePolicy.ACCEPT_ORIGINAL_SERVER
)
