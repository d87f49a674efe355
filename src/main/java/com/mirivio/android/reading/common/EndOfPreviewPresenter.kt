/*
 * Forwards screen lifecycle calls to the wishlist feature and the item-details loader, and
 * refreshes wishlist visibility when content loads.
 */
package com.mirivio.android.reading.common

import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.itemdetails.ItemDetailsContentLoader
import com.mirivio.android.wishlist.WishlistFeature

class EndOfPreviewPresenter(
    private val wishlistFeature: WishlistFeature,
    private val itemDetailsContentLoader: ItemDetailsContentLoader
) {

    fun onStart() {
        wishlistFeature.start()
        itemDetailsContentLoader.start()
    }

    /**
     * Only the wishlist feature has a resume step; the loader is only started and stopped.
     */
    fun onResume() {
        wishlistFeature.resume()
    }

    fun onStop() {
        wishlistFeature.stop()
        itemDetailsContentLoader.stop()
    }

    fun onContentLoaded(content: ContentHolderInterface) {
        wishlistFeature.updateVisibility(content)
    }
}
