/*
 * Drives the main screen's bottom bar and toolbar for a MainNavActivity, which calls onCreate, the
 * options menu callbacks and onFragmentLoaded at matching points in its life. A tap goes through
 * BottomBarNavigator for a nav item and intent, then this class emits nav state, sends analytics,
 * passes the intent to a loaded fragment and asks the activity to load it. After a load, the
 * matching bar item is checked and the toolbar is set from the current fragment.
 */
package com.mirivio.android.screens.nav.bottomNav

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.constants.events.AnalyticsEvent
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SearchAnalyticsEventsFactory
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory
import com.mirivio.android.databinding.MainNavBinding
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.library.sync.DoHomeLibraryFullSyncUseCase
import com.mirivio.android.screens.IMainNavFragment
import com.mirivio.android.screens.MainNavActivity
import com.mirivio.android.screens.nav.MainNavItem
import com.mirivio.android.screens.nav.MainNavType
import com.mirivio.android.util.GlobalNavBarStateEmitter
import com.mirivio.android.util.accessibleTouchTarget
import com.mirivio.android.web.WebStoreFragment
import com.mirivio.android.web.WishlistFragment

class BottomMainNavStyle(
    private val activity: MainNavActivity,
    private val layout: MainNavBinding,
    private val navigator: BottomBarNavigator,
    private val navigationHelper: Navigation,
    private val homeAnalyticsEventFactory: HomeAnalyticsEventFactory,
    private val storeAnalyticsEventFactory: StoreAnalyticsEventFactory,
    private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
    private val subscriptionAnalyticsEventFactory: SubscriptionAnalyticsEventFactory,
    private val analytics: Analytics,
    private val deviceFactory: DeviceFactory,
    private val globalNavBarStateEmitter: GlobalNavBarStateEmitter,
    private val doHomeLibraryFullSyncUseCase: DoHomeLibraryFullSyncUseCase,
    private val searchAnalyticsEventFactory: SearchAnalyticsEventsFactory,
) {
    /**
     * Set in onCreateOptionsMenu; onPrepareOptionsMenu reads them, so it must not run before the
     * menu is created or the access throws.
     */
    private lateinit var profileButton: MenuItem
    private lateinit var syncButton: MenuItem
    /**
     * Fetched from the app component on first use, which is the first onCreateOptionsMenu.
     */
    private val cartMenuItemManager by lazy { Application.getAppComponent().cartMenuItemManager() }

    /**
     * Checks the bar item for a loaded fragment's type and publishes it; for example SEARCH and
     * MULTI_PLATFORM_SEARCH both check the search item, while types with no bar item return before
     * the emitter is updated.
     */
    private fun highlightLoadedNavItem(fragmentId: MainNavType) {
        val itemIdToSelect = when (fragmentId) {
            MainNavType.HOME -> R.id.home
            MainNavType.SEARCH,
            MainNavType.MULTI_PLATFORM_SEARCH -> R.id.search

            MainNavType.MY_BOOKS -> R.id.my_books
            MainNavType.WISHLIST -> R.id.wishlist
            else -> return
        }

        val menu = layout.bottomNavigation.menu
        val menuSize = menu.size()
        for (i in 0 until menuSize) {
            if (menu.getItem(i).itemId == itemIdToSelect) {
                menu.getItem(i).isChecked = true
            }
        }

        globalNavBarStateEmitter.update(fragmentId)
    }

    fun onCreate() {
        setupBottomNav()
        setupActionBar()
    }

    fun onFragmentLoaded(mainNavType: MainNavType) {
        highlightLoadedNavItem(mainNavType)
        setupWebStoreBackButton()
    }

    fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.search_menu_item).isVisible = false
        menu.findItem(R.id.debug_options).isVisible = false
        this.profileButton = menu.findItem(R.id.profile_button)
        this.syncButton = menu.findItem(R.id.sync_button)
        setupProfileButton()
        setupSyncButton()
        // A menu made again replaces the cart item, so the count follows the new one only.
        cartMenuItemManager.onDestroy()
        cartMenuItemManager.init(activity, menu.findItem(R.id.cart_menu_item), Origin.MAIN_NAV)
        return false
    }

    fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Listeners and the toolbar back state are reapplied each time the menu is about to show,
        // using the items captured at creation.
        setupProfileButton()
        setupSyncButton()
        setupWebStoreBackButton()
        return false
    }

    fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar up arrow, shown only for web store pages; it acts as
        // Back, and returning false still lets other handlers see the item.
        if (item.itemId == android.R.id.home) {
            activity.onBackPressed()
        }
        return false
    }

    private fun setupProfileButton() {
        // Widens the touch area of the custom action view when one exists; items without one are
        // left as they are.
        profileButton.actionView?.let { it.accessibleTouchTarget() }
        profileButton.setOnMenuItemClickListener {
            navigationHelper.launchSettingsPage(activity)
            true
        }
    }

    private fun setupSyncButton() {
        syncButton.actionView?.let { it.accessibleTouchTarget() }
        syncButton.setOnMenuItemClickListener {
            doHomeLibraryFullSyncUseCase()
            true
        }
    }

    private fun setupBottomNav() {
        layout.bottomNavigation.visibility = View.VISIBLE
        // Hides the wishlist tab when the device flag turns it off.
        layout.bottomNavigation
            .menu
            .findItem(R.id.wishlist)
            .isVisible = deviceFactory.isWishlistEnabled()
        // The listener returns true for every tap, so the tapped item shows as selected even when
        // the navigator yields no nav item and nothing loads.
        layout.bottomNavigation.setOnItemSelectedListener {
            val (navItem, intent) = navigator.handleNavigation(it, activity)
            navItem?.let { item ->
                val navType = item.navType
                // Nav state is emitted at tap time, and again by highlightLoadedNavItem once the
                // fragment loads.
                globalNavBarStateEmitter.update(navType)
                handleNavigation(item, intent)
            }
            true
        }
    }

    /**
     * The event goes out first, then a fragment that already exists gets the intent only if it
     * carries extras, then the activity loads the type; for example a home tap builds an intent
     * with no extras, so nothing is forwarded.
     */
    private fun handleNavigation(
        item: MainNavItem,
        intent: Intent,
    ) {
        val navType = item.navType
        val currentFragment = activity.getFragment(navType)
        sendBottomNavEvent(navType)
        if (currentFragment != null && intent.extras != null) {
            if (currentFragment is IMainNavFragment) {
                currentFragment.setNewIntent(intent)
            }
        }
        activity.loadFragment(navType)
    }

    /**
     * Builds the event for the chosen type and tracks it with the current fragment's page URL;
     * search and search-result types, and any type not listed, send nothing.
     */
    private fun sendBottomNavEvent(fragmentId: MainNavType) {
        val analyticsEvent = when (fragmentId) {
            MainNavType.HOME -> {
                homeAnalyticsEventFactory.createGoToHomeEvent()
            }

            MainNavType.SEARCH,
            MainNavType.SEARCH_RESULT -> {
                return
            }

            MainNavType.MULTI_PLATFORM_SEARCH -> {
                searchAnalyticsEventFactory.createEnterSearchEvent()
            }

            MainNavType.MY_BOOKS -> {
                libraryAnalyticsEventFactory.createGoToAllItemsEvent()
            }

            MainNavType.WEBSTORE -> {
                storeAnalyticsEventFactory.createGoToStoreEvent()
            }

            MainNavType.SUBSCRIPTION_BOOKS -> {
                subscriptionAnalyticsEventFactory.createGoToSubscriptionLandingPageEvent()
            }

            else -> return
        }
        // handleNavigation calls this before loadFragment, so the page view comes from the
        // fragment current at tap time; without an IMainNavFragment no event is sent.
        val currentFragment = activity.currentFragment
        if (currentFragment != null && currentFragment is IMainNavFragment) {
            val pageView: AnalyticsPageView = currentFragment.screenName
            analytics.trackEventWithSessionAndOrigin(analyticsEvent, Origin.MAIN_NAV, pageView.url)
        }
    }

    private fun setupActionBar() {
        activity.setSupportActionBar(layout.mainNavToolbar)
        layout.mainNavToolbar.elevation = 0f
    }

    /**
     * A WishlistFragment, or any fragment that is not a WebStoreFragment, gets its own title (null
     * if it is not an IMainNavFragment) and no up arrow; any other WebStoreFragment gets an up
     * arrow and no title.
     */
    private fun setupWebStoreBackButton() {
        val activity = this.activity
        val fragment = activity.currentFragment
        if ((fragment is IMainNavFragment && fragment is WishlistFragment) || fragment !is WebStoreFragment) {
            activity.supportActionBar?.title = (fragment as? IMainNavFragment)?.title
            this.activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            this.activity.supportActionBar?.setDisplayShowHomeEnabled(true)
            this.activity.supportActionBar?.title = null
        }
    }
}
