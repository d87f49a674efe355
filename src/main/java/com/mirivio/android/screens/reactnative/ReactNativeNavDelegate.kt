/*
 * Maps a main navigation type to a new React Native fragment. The Kobo Plus discovery and
 * multi-platform search types each get a fragment with its JS component name, a title, launch
 * props from the matching helper, and Fabric turned off. Each call builds a fresh fragment.
 */
package com.mirivio.android.screens.reactnative

import androidx.fragment.app.Fragment
import com.mirivio.android.screens.nav.MainNavType
import com.mirivio.android.screens.reactnative.fragment.KoboPlusReactNativeFragment
import com.mirivio.android.screens.reactnative.fragment.SearchReactNativeFragment
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper
import com.mirivio.android.screens.reactnative.modules.search.SearchHelper

class ReactNativeNavDelegate(
    private val koboPlusDiscoveryHelper: KoboPlusDiscoveryHelper,
    private val searchHelper: SearchHelper
) {

    /**
     * Any other nav type throws IllegalArgumentException, so callers may pass only the two types
     * handled here.
     */
    fun getFragment(typeKey: MainNavType): Fragment {
        return when (typeKey) {
            MainNavType.KOBO_PLUS_DISCOVERY -> getKoboPlusDiscoveryFragment()
            MainNavType.MULTI_PLATFORM_SEARCH -> getSearchFragment()
            else -> throw IllegalArgumentException("Nav type not supported by React Native implementation")
        }
    }

    /**
     * Each setter's result is cast back to the subclass builder because build() is declared only
     * on the subclass. The launch options are read from the helper when the fragment is built.
     */
    private fun getKoboPlusDiscoveryFragment(): Fragment =
        ((((KoboPlusReactNativeFragment.Builder()
            .setComponentName("DiscoveryScreen") as KoboPlusReactNativeFragment.Builder?)
            ?.setLaunchOptions(koboPlusDiscoveryHelper.koboPlusDiscoveryScreenProps()) as KoboPlusReactNativeFragment.Builder?)
            ?.setTitle("KoboPlus") as KoboPlusReactNativeFragment.Builder?)
            ?.setFabricEnabled(false) as KoboPlusReactNativeFragment.Builder?)
            ?.build() as Fragment

    private fun getSearchFragment(): Fragment =
        ((((SearchReactNativeFragment.Builder()
            .setComponentName("SearchScreen") as SearchReactNativeFragment.Builder?)
            ?.setTitle("Search") as SearchReactNativeFragment.Builder?)
            ?.setLaunchOptions(searchHelper.getSearchScreenProps()) as SearchReactNativeFragment.Builder?)
            ?.setFabricEnabled(false) as SearchReactNativeFragment.Builder?)
            ?.build() as Fragment

    companion object
}
