/*
 * Hosts the Kobo Plus discovery React Native screen in the main navigation, with the native
 * toolbar hidden and its own screen tracking off.
 */
package com.mirivio.android.screens.reactnative.fragment

import android.content.res.Configuration
import android.view.View
import com.mirivio.android.Application
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.screens.reactnative.ReactMainNavFragment

/**
 * Container for Kobo Plus in React Native
 */
class KoboPlusReactNativeFragment : ReactMainNavFragment() {
    override fun getToolbarVisibility() = View.GONE

    override fun getScreenName() = AnalyticsPageView.HOME_KOBO_PLUS_EBOOKS

    override fun isScreenTrackingEnabled() = false

    /**
     * After a configuration change, the Kobo Plus module, if present, is asked to dispatch color
     * scheme changes to JS.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Application.appComponent.nativeAppPackage().koboPlusModule?.dispatchColorSchemeChanges()
    }

    class Builder : ReactMainNavFragment.Builder() {
        /**
         * Copies the arguments collected by the builder's setters into the new fragment.
         */
        fun build(): KoboPlusReactNativeFragment {
            return KoboPlusReactNativeFragment().apply {
                arguments = this@Builder.getArguments()
            }
        }
    }
}
