// Stand-in for a part of the in-tree analytics SDK that the tree does not hold: written from its caller
// (RpCookieStore, which persists the rp cookie through it).
package com.valvilio.tech.mobile.analytics

import java.net.HttpCookie

/**
 * A plain copy of an HttpCookie's fields, so Gson can write and read the rp cookie where it can no
 * longer reach HttpCookie's own fields (Android S and later). toHttpCookie rebuilds the cookie.
 */
internal class InternalCookie(
    val name: String,
    val value: String?,
    val comment: String?,
    val commentURL: String?,
    val discard: Boolean,
    val domain: String?,
    val maxAge: Long,
    val path: String?,
    val portlist: String?,
    val secure: Boolean,
    val httpOnly: Boolean,
    val version: Int
) {
    constructor(cookie: HttpCookie) : this(
        cookie.name,
        cookie.value,
        cookie.comment,
        cookie.commentURL,
        cookie.discard,
        cookie.domain,
        cookie.maxAge,
        cookie.path,
        cookie.portlist,
        cookie.secure,
        cookie.isHttpOnly,
        cookie.version
    )

    fun toHttpCookie(): HttpCookie = HttpCookie(name, value).also {
        it.comment = comment
        it.commentURL = commentURL
        it.discard = discard
        it.domain = domain
        it.maxAge = maxAge
        it.path = path
        it.portlist = portlist
        it.secure = secure
        it.isHttpOnly = httpOnly
        it.version = version
    }
}
