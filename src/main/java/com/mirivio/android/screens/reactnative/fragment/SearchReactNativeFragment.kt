/*
 * Hosts the multi-platform search React Native screen in the main navigation and keeps its library
 * results current. While the fragment is resumed, a broadcast receiver listens for four
 * library-change actions. Whatever the action, each broadcast asks the search module to send a
 * refresh event to JS. The receiver is created and registered in onResume, and it is unregistered
 * and cleared in onPause.
 */
package com.mirivio.android.screens.reactnative.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.view.View
import com.facebook.react.modules.core.PermissionAwareActivity
import com.mirivio.android.Application
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.screens.reactnative.ReactMainNavFragment
import com.mirivio.android.util.Broadcasts

class SearchReactNativeFragment : ReactMainNavFragment(), PermissionAwareActivity {
    override fun getToolbarVisibility() = View.GONE

    override fun getScreenName() = AnalyticsPageView.HOME_KOBO_PLUS_EBOOKS

    override fun isScreenTrackingEnabled() = false

    /**
     * As in the Kobo Plus fragment, color scheme changes go through the search module when it is
     * present.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Application.appComponent.nativeAppPackage().searchModule?.dispatchColorSchemeChanges()
    }

    override fun onResume() {
        super.onResume()
        // The null check stops a second resume from registering twice. If activity is null, the
        // receiver is still created but never registered.
        if (itemChangedBroadcastReceiver == null) {
            itemChangedBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    Application.appComponent.nativeAppPackage().searchModule?.sendRefreshLibraryItemsEvent()
                }
            }
            activity?.let {
                Broadcasts.registerBroadcastReceiver(
                    it,
                    itemChangedBroadcastReceiver as BroadcastReceiver,
                    false,
                    IntentFilter("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction"),
                    IntentFilter("com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction"),
                    IntentFilter("com.mirivio.android.DateLastReadChanged"),
                    IntentFilter("com.mirivio.android.BookAddedToLibrary")
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        itemChangedBroadcastReceiver?.let {
            activity?.let { context ->
                Broadcasts.unregisterBroadcastReceivers(
                    context,
                    it
                )
            }
            // Cleared even when activity was null, so the next onResume builds and registers a
            // fresh receiver.
            itemChangedBroadcastReceiver = null
        }
    }

    /**
     * Non-null only between onResume and the following onPause.
     */
    private var itemChangedBroadcastReceiver: BroadcastReceiver? = null

    class Builder : ReactMainNavFragment.Builder() {
        fun build(): SearchReactNativeFragment {
            return SearchReactNativeFragment().apply {
                arguments = this@Builder.getArguments()
            }
        }
    }
}
