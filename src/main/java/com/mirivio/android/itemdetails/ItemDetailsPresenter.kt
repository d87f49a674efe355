/*
 * Coordinates the item details screen's features across the lifecycle. onStart starts the content
 * loader, the wishlist and the no-shop FTE feature, and onStop stops them. contentLoadedEvents
 * exposes the loader's stream, and onContentLoaded applies one loaded holder to the toolbar title,
 * the wishlist visibility and the FTE. The remaining methods forward to a single feature.
 */
package com.mirivio.android.itemdetails

import com.mirivio.android.audio.feature.AudiobooksFeature
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature
import com.mirivio.android.itemdetails.noshopfte.NoShopFteFeature
import com.mirivio.android.wishlist.WishlistFeature
import com.mirivio.android.wishlist.ui.WishlistView
import io.reactivex.Observable

class ItemDetailsPresenter(private val itemDetailsView: ItemDetailsView,
                           private val crossSellFeature: CrossSellFeature,
                           private val wishlistFeature: WishlistFeature,
                           private val audiobooksFeature: AudiobooksFeature,
                           private val noShopFteFeature: NoShopFteFeature,
                           private val itemDetailsContentLoader: ItemDetailsContentLoader) {

    fun onStart() {
        itemDetailsContentLoader.start()
        wishlistFeature.start()
        noShopFteFeature.onStart()
        // onStop stops cross-sell unconditionally, so it is also stopped in cases where this check
        // skipped starting it.
        if (audiobooksFeature.areAudiobookPurchasesEnabled()) {
            crossSellFeature.start()
        }
    }

    fun setWishlistView(wishlistView: WishlistView) = wishlistFeature.setView(wishlistView)

    fun onResume() {
        wishlistFeature.resume()
    }

    fun onStop() {
        // Stopping follows the same order as starting, with cross-sell added.
        itemDetailsContentLoader.stop()
        wishlistFeature.stop()
        crossSellFeature.stop()
        noShopFteFeature.onStop()
    }

    fun contentLoadedEvents(): Observable<ContentHolderInterface> = itemDetailsContentLoader.listenToContent()

    fun updateContent() = itemDetailsContentLoader.updateContent()

    fun onContentLoaded(content: ContentHolderInterface) {
        itemDetailsView.updateToolbarTitle(content)
        wishlistFeature.updateVisibility(content)
        noShopFteFeature.showFTE(content)
    }

    fun addToWishlist() = wishlistFeature.addToWishlist()

    fun listenFTENoshop(): Observable<*> = noShopFteFeature.listenToFTEClose()

}
