/*
 * Supplies recent-purchase data from SaxLiveContentProvider, passing MAX_RECENTLY_PURCHASED_ITEMS
 * (20) as the limit on each request. Both properties query the provider on every access, so
 * nothing is cached here. The init block also passes this instance to the app component's inject.
 */
package com.mirivio.android.screens.home.carousels

import com.mirivio.android.Application
import com.mirivio.android.content.Content
import com.mirivio.android.providers.content.SaxLiveContentProvider
import javax.inject.Inject

class RecentlyPurchasedProvider @Inject constructor(contentProvider: SaxLiveContentProvider) {

    private val contentProvider: SaxLiveContentProvider

    init {
        this.contentProvider = contentProvider
        Application.getAppComponent().inject(this)
    }

    val recentlyPurchasedContentIds: java.util.ArrayList<String>
        get() = contentProvider.getRecentlyPurchasedContentIds(MAX_RECENTLY_PURCHASED_ITEMS)

    val recentlyPurchasedContents: List<Content>
        get() = contentProvider.getRecentlyPurchasedContents(MAX_RECENTLY_PURCHASED_ITEMS)

    companion object {
        private const val MAX_RECENTLY_PURCHASED_ITEMS = 20
    }
}
