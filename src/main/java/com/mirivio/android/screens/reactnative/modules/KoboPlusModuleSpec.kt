/*
 * Declares the bridge contract for KoboPlusModule: listener bookkeeping, Promise-based fetches for
 * the auth token, assets, a cached asset and the active deal, plus navigation and analytics calls.
 * Numeric arguments are Double because that is the type the bridge uses for JavaScript numbers.
 */
package com.mirivio.android.screens.reactnative.modules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReadableMap
import java.io.IOException

abstract class KoboPlusModuleSpec(context: ReactApplicationContext)
    : ReactContextBaseJavaModule(context) {

    abstract fun addListener(eventName: String)

    @Throws(IOException::class)
    abstract fun getAuthToken(promise: Promise)

    abstract fun fetchAssets(assetIds: String, promise: Promise)

    abstract fun fetchCachedAsset(assetId: String, assetType: String, promise: Promise)

    abstract fun fetchActiveDeal(promise: Promise)

    abstract fun goBack()

    abstract fun removeListeners(count: Double)

    abstract fun sendAnalyticsEvent(category: String, data: String?)

    abstract fun openSearch(tabId: Double)

    abstract fun openBookDetails(id: Double, book: ReadableMap)
}
