/*
 * Maps a tapped bottom bar item to the navigation item it opens plus an intent carrying extras for
 * that screen, tracking analytics for some tabs on the way. The caller reads the pair and decides
 * whether to forward the intent.
 */
package com.mirivio.android.screens.nav.bottomNav

import android.content.Intent
import android.view.MenuItem
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.library.LibraryListType
import com.mirivio.android.screens.MainNavActivity
import com.mirivio.android.screens.nav.MainNavItem
import com.mirivio.android.search.SearchOptionsMenuDelegate

class BottomBarNavigator(
    private val deviceFactory: DeviceFactory,
    private val analytics: Analytics,
) {
    fun handleNavigation(item: MenuItem, activity: MainNavActivity): Pair<MainNavItem?, Intent> {
        // Starts empty, and branches add extras only when their screen needs them, so a home tap
        // returns an intent with no extras.
        val intent = Intent()

        val navItem = when (item.itemId) {
            R.id.home -> {
                MainNavItem.createHomeItem(activity)
            }

            R.id.search -> {
                // The feature flag picks between the multi-platform search, which only logs an
                // enter-search event, and the native search, which gets a hint and suggestions
                // through extras.
                if (deviceFactory.isReactNativeSearchFeatureEnabled()) {
                    val newNavItem = MainNavItem.createMultiPlatformSearch(activity)
                    analytics.trackEnterSearchEvent()
                    newNavItem
                } else {
                    val searchDelegate = SearchOptionsMenuDelegate(activity, activity)
                    val newNavItem = MainNavItem.createSearch(activity)
                    intent.putExtra("SEARCH_HINT_INTENT_PARAM", searchDelegate.searchHintId)
                    intent.putExtra("ALLOW_SEARCH_SUGGESTIONS_INTENT_PARAM", true)
                    newNavItem
                }
            }

            R.id.my_books -> {
                val newNavItem = MainNavItem.createMyBooks(activity)
                intent.putExtra("TAB_ID_EXTRA", LibraryListType.BOOKS_TAB)
                newNavItem
            }

            R.id.wishlist -> {
                val newNavItem = MainNavItem.createWishlistItem(activity, deviceFactory.shouldEnableGoogleTaxRules())
                analytics.trackMainNavOption("Wishlist")
                intent.putExtra("ReloadStoreTop", true)
                newNavItem
            }
            else -> null
        }

        // Any other item id yields a null nav item with the empty intent, which the caller
        // ignores.
        return Pair(navItem, intent)
    }
}
