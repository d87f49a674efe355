/*
 * Shows the bottom navigation bar, keeps its checked item in step with nav-state updates from a
 * shared emitter, and turns taps on its items into screen changes. start() makes the bar visible,
 * subscribes to the emitter and installs the item listener. stop() disposes that subscription, so
 * it must come after start(): the lateinit subscription is unset before then and reading it
 * throws. When the search feature flag is on, a search tap also pushes a state to the emitter, and
 * that state feeds back into the checked item.
 */
package com.mirivio.android.screens

import android.app.Activity
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.nav.MainNavType
import com.mirivio.android.util.GlobalNavBarStateEmitter
import io.reactivex.disposables.Disposable

class ActivityBottomNav(
    private val navigation: Navigation,
    private val bottomNavBarStateEmitter: GlobalNavBarStateEmitter,
    private val activity: Activity,
    private val deviceFactory: DeviceFactory,
    private val analytics: Analytics
) {

    private lateinit var subscription: Disposable
    /**
     * Runs during construction, so the activity's layout must already contain bottom_navigation;
     * the !! throws if the view is missing.
     */
    private val bottomNavigation: BottomNavigationView = activity.findViewById(R.id.bottom_navigation)!!

    fun start() {
        setupBottomNav()
    }

    fun stop() {
        subscription.dispose()
    }

    private fun setupBottomNav() {
        bottomNavigation.visibility = View.VISIBLE

        subscribeToBottomBarStateUpdates()
        setupBottomBarOnTouchListener()
    }

    private fun subscribeToBottomBarStateUpdates() {
        subscription = bottomNavBarStateEmitter.listenToUpdates()
            .subscribe {
                onBottomBarStatusUpdate(it)
            }
    }

    private fun onBottomBarStatusUpdate(type: MainNavType) {
        // MULTI_PLATFORM_SEARCH shares the search item, and any nav type not listed here falls
        // back to the home item.
        val selected: Int = when (type) {
            MainNavType.SEARCH -> R.id.search
            MainNavType.MY_BOOKS -> R.id.my_books
            MainNavType.WISHLIST -> R.id.wishlist
            MainNavType.MULTI_PLATFORM_SEARCH -> R.id.search
            else -> R.id.home
        }
        bottomNavigation.run {
            menu.run {
                (0 until size()).forEach {
                    // Scans every menu item for the mapped id; if no item has that id, the checked
                    // state is left as it was.
                    if (getItem(it).itemId == selected) getItem(it).isChecked = true
                }
            }
        }
    }

    private fun setupBottomBarOnTouchListener() {
        bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> navigation.goToHome(activity)
                R.id.my_books -> navigation.goToHomeLibrary(activity)
                R.id.search -> {
                    if (deviceFactory.isReactNativeSearchFeatureEnabled) {
                        analytics.trackEnterSearchEvent()
                        // The state is pushed before navigating, and the subscription above maps
                        // it back to the search item.
                        bottomNavBarStateEmitter.update(MainNavType.MULTI_PLATFORM_SEARCH)
                        navigation.goToHomeMultiPlatformSearch(activity)
                    } else {
                        navigation.goToHomeSearch(activity)
                    }
                }
                R.id.wishlist -> navigation.goToHomeWishlist(activity)
            }
            // Returning true lets the view mark the tapped item as selected, including ids that
            // match no branch above.
            true
        }
    }
}
