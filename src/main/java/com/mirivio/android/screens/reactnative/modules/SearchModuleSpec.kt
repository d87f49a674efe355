/*
 * Declares the bridge contract that SearchModule implements. Every call except the two listener
 * methods takes a leading Double, which SearchModule ignores. The parameter names here differ from
 * SearchModule's own, which matters only to Kotlin callers using named arguments, since the bridge
 * passes arguments by position.
 */
package com.mirivio.android.screens.reactnative.modules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReadableMap
import java.io.IOException

abstract class SearchModuleSpec(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    abstract fun addListener(eventName: String)

    abstract fun removeListeners(count: Double)

    abstract fun sendAnalyticsEvent(artifactId: Double, name: String, data: String?)

    @Throws(IOException::class)
    abstract fun getAuthToken(id: Double, promise: Promise)

    abstract fun toggleItemDownload(id: Double, item: String)

    abstract fun markAsUnread(id: Double, item: String)

    abstract fun markAsFinished(id: Double, item: String)

    abstract fun removeProductItem(id: Double, productId: String)

    /**
     * In SearchModule this resolves with an array of maps, or rejects with NO_CONTENT for a blank
     * query or a lookup error.
     */
    abstract fun getLibraryItems(id: Double, query: String, callback: Promise)

    abstract fun addToCollection(id: Double, itemId: String)

    abstract fun shareToFacebook(id: Double, productBaseUrl: String)

    abstract fun addProductItem(id: Double, item: ReadableMap, callback: Promise)

    abstract fun rateAndReview(id: Double, itemId: String)

    abstract fun viewLibraryProductDetails(id: Double, productId: String)

    abstract fun viewStoreProductDetails(id: Double, productJson: ReadableMap)

    abstract fun onProductItemTap(id: Double, item: String)

    abstract fun onAdvancedSearchPress(id: Double, label: String)
}
