/*
 * Wraps SaxLiveContentProvider to expose recently purchased content as ids or as full contents.
 * Each getter forwards to the provider on every access.
 */
package com.mirivio.android.screens.home.carousels.views

import com.mirivio.android.Application
import com.mirivio.android.providers.content.SaxLiveContentProvider

class RecentlyPurchasedProvider(private val contentProvider: SaxLiveContentProvider) {
    /**
     * Computed on each get with no caching, always passing 20, so callers get fresh data and pay
     * for the lookup every time.
     */
    val recentlyPurchasedContentIds: ArrayList<*>
        get() = contentProvider.getRecentlyPurchasedContentIds(
            20
        )

    val recentlyPurchasedContents: List<*>
        get() = contentProvider.getRecentlyPurchasedContents(20)

    init {
        // Runs member injection on construction, after the primary constructor has stored
        // contentProvider.
        Application.getAppComponent().inject(this)
    }

    companion object
}
