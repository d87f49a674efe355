/*
 * Drives a wishlist heart button on an item screen: it shows or hides the view, mirrors whether
 * the current product is already wishlisted, and turns heart taps into add or remove requests.
 * start() attaches every Rx subscription to one CompositeDisposable, resume() fetches the product
 * to set the heart's first state, and stop() clears those subscriptions. Product results pass
 * through a PublishSubject to the heart, while add and remove outcomes arrive as event streams
 * from the two wishlist APIs. These either confirm the heart or roll it back, and they re-enable
 * the button. Every view call is skipped while no view is set.
 */
package com.mirivio.android.wishlist

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.Pair
import com.mirivio.android.R
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.itemdetails.ItemDetailsContentLoader
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater
import com.mirivio.android.providers.api.onestore.product.ProductApi
import com.mirivio.android.providers.api.onestore.responses.products.Product
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.wishlist.api.AddToWishlistApi
import com.mirivio.android.wishlist.api.AddToWishlistError
import com.mirivio.android.wishlist.api.RemoveFromWishlistApi
import com.mirivio.android.wishlist.api.RemoveFromWishlistError
import com.mirivio.android.wishlist.ui.WishlistSignInDialog
import com.mirivio.android.wishlist.ui.WishlistView
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class WishlistFeature(
    wishlistView: WishlistView?,
    private val addToWishlistApi: AddToWishlistApi,
    private val removeFromWishlistApi: RemoveFromWishlistApi,
    private val productApi: ProductApi,
    private val deviceFactory: DeviceFactory,
    private val purchaseHelper: PurchaseHelper,
    private val userProvider: UserProvider,
    private val wishlistSignInDialog: WishlistSignInDialog,
    private val configurationUpdater: ConfigurationUpdater,
    private val contentLoader: ItemDetailsContentLoader,
    private val wishlistAnalytics: WishlistAnalytics
) {

    private var wishlistView: WishlistView? = wishlistView
    private val subscriptions = CompositeDisposable()
    private val productFetchedEvents: PublishSubject<Product> = PublishSubject.create()
    /**
     * Keeps the first view it gets, so a later call with a different view is ignored.
     */
    fun setView(wishlistView: WishlistView) {
        if (this.wishlistView == null) {
            this.wishlistView = wishlistView
        }
    }

    /**
     * Must run before resume(): the product subject does not replay, so a product fetched before
     * subscribeToProduct() is lost. The tap stream and analytics only get a view that is already
     * set at this point.
     */
    fun start() {
        subscribeToProduct()
        subscribeAddedToWishlist()
        subscribeFailedAddToWishlist()
        subscribeRemoveFromWishlist()
        subscribeFailedRemoveFromWishlist()
        subscribeHeartButtonSelectedState()
        subscribeToWishlistConfigurationChanges()
        wishlistAnalytics.start(wishlistView)
    }

    /**
     * Anonymous users and devices with the wishlist off get no fetch, so the heart keeps whatever
     * state it already has.
     */
    fun resume() {
        if (deviceFactory.isWishlistEnabled() && !userProvider.isAnonymousUser) {
            fetchProduct()
        }
    }

    /**
     * clear() disposes the current subscriptions but leaves the composite usable, so a later
     * start() can add new ones.
     */
    fun stop() {
        subscriptions.clear()
        wishlistAnalytics.stop()
    }

    /**
     * The first-time dialog call gets true only for signed-in users.
     */
    fun updateVisibility(content: ContentHolderInterface) {
        if (deviceFactory.isWishlistEnabled() && purchaseHelper.isPurchasable(content)) {
            wishlistView?.show()
            wishlistView?.showFteDialog(!userProvider.isAnonymousUser)
        } else {
            wishlistView?.hide()
        }
    }

    /**
     * Recomputes visibility only when a configuration event reports a wishlist change.
     * withLatestFrom drops any such event that arrives before the content stream has emitted.
     */
    private fun subscribeToWishlistConfigurationChanges() {
        subscriptions.add(
            configurationUpdater.observeEvents()
                .map { it.didWishlistConfigurationChange() }
                .withLatestFrom(
                    contentLoader.listenToContent().toFlowable(BackpressureStrategy.BUFFER)
                    ) { wishlistUrlChange, content -> Pair.create(wishlistUrlChange, content) }
                .compose(RxHelper.asyncToUiFlowable())
                .filter { it.first == true }
                .subscribe(
                    { content ->
                        updateVisibility(content.second!!)
                    },
                    rxError(this, "Error updating wishlistVisibility")
                )
        )
    }

    /**
     * The button stays disabled until onSuccessfulFetchProduct re-enables it. On an error it stays
     * disabled and the view is hidden.
     */
    private fun fetchProduct() {
        wishlistView?.setEnabledState(false)
        subscribeToGetProduct()
    }

    private fun subscribeToProduct() {
        subscriptions.add(
            productFetchedEvents.subscribe(
                { product ->
                    if (product.isInWishlist) {
                        wishlistView?.setHeartSelected(false)
                    } else {
                        wishlistView?.setHeartUnselected()
                    }
                }, rxError(this, "Error handling product fetched events")
            )
        )
    }

    private fun subscribeToGetProduct() {
        subscriptions.add(
            productApi.getProduct().compose(RxHelper.asyncToUiSingle())
                .subscribe(
                    { product ->
                        if (product != null) {
                            onSuccessfulFetchProduct(product)
                        }
                    },
                    {
                        wishlistView?.hide()
                        wishlistView?.setEnabledState(false)
                        rxError(this, "Error getting book").accept(it)
                    }
                )
        )
    }

    private fun onSuccessfulFetchProduct(product: Product) {
        productFetchedEvents.onNext(product)
        wishlistView?.setEnabledState(true)
    }

    /**
     * For signed-in users the heart is selected before the request. The result comes back through
     * the added or failed event streams subscribed in start().
     */
    fun addToWishlist() {
        if (userProvider.isAnonymousUser) {
            showSignInDialog()
        } else {
            wishlistView?.setHeartSelected(true)
            addToWishlistApi.addToWishlist()
        }
    }

    /**
     * The tap handler has already selected and disabled the heart, so this undoes both before
     * asking the user to sign in.
     */
    private fun showSignInDialog() {
        wishlistView?.setHeartUnselected()
        wishlistView?.setEnabledState(true)
        wishlistView?.showSignInDialog(wishlistSignInDialog)
    }

    private fun subscribeAddedToWishlist() {
        subscriptions.add(
            addToWishlistApi.addedToWishlistEvents().compose(RxHelper.asyncToUiObservable())
                .subscribe({
                    wishlistView?.onAddedToWishlist()
                    wishlistView?.setEnabledState(true)
                }, rxError(this, "Error handling added to wishlist events"))
        )
    }

    private fun subscribeFailedAddToWishlist() {
        subscriptions.add(
            addToWishlistApi.failedAddToWishlistEvents().compose(RxHelper.asyncToUiObservable())
                .subscribe({
                    // Rolls back the selection made before the request and re-enables the button.
                    showErrorDialog(it!!)
                    wishlistView?.setHeartUnselected()
                    wishlistView?.setEnabledState(true)
                }, rxError(this, "Error handling failed added to wishlist events"))
        )
    }

    private fun subscribeRemoveFromWishlist() {
        subscriptions.add(
            removeFromWishlistApi.removedFromWishlistEvents().compose(RxHelper.asyncToUiObservable())
                .subscribe({
                    wishlistView?.onRemovedFromWishlist()
                    wishlistView?.setEnabledState(true)
                }, rxError(this, "Error handling removed from wishlist events"))
        )
    }

    private fun subscribeFailedRemoveFromWishlist() {
        subscriptions.add(
            removeFromWishlistApi.failedRemoveFromWishlistEvents().compose(RxHelper.asyncToUiObservable())
                .subscribe({
                    // Restores the selected heart that the tap had cleared, then re-enables the
                    // button.
                    showErrorDialog(it!!)
                    wishlistView?.setHeartSelected(false)
                    wishlistView?.setEnabledState(true)
                }, rxError(this, "Error handling failed removed from wishlist events"))
        )
    }

    /**
     * Throwables of any other type show no dialog.
     */
    private fun showErrorDialog(e: Throwable) {
        when (e) {
            is AddToWishlistError -> wishlistView?.showAddToWishlistErrorDialog()
            is RemoveFromWishlistError -> wishlistView?.showRemoveFromWishlistErrorDialog()
            is IOException -> wishlistView?.showConnectionErrorDialog()
        }
    }

    /**
     * throttleFirst passes the first tap and drops the rest within 500 ms. For example, taps at 0,
     * 200 and 600 ms let through 0 and 600. The stream is only subscribed when a view exists at
     * start().
     */
    private fun subscribeHeartButtonSelectedState() {
        wishlistView?.selectedStateEvents()?.throttleFirst(
            BUTTON_SELECTED_STATE_DEBOUNCE_TIMEOUT_MS, TimeUnit.MILLISECONDS
        )?.subscribe(
            { handleHeartButtonSelectedUpdates(it!!) }, rxError(
                this,
                "Error handling wishlist selected state events"
            )
        )?.apply {
            subscriptions.add(this)
        }
    }

    /**
     * In demo mode a tap only shows a toast: the heart, the enabled state and the APIs are left
     * untouched.
     */
    private fun handleHeartButtonSelectedUpdates(isSelected: Boolean) {
        if (deviceFactory.isDemoModeEnabled()) {
            UIHelper.INSTANCE.showMessageToast(R.string.demo_mode_error_toast)
            return
        }

        // Disabled until an add or remove result event re-enables it, or until the sign-in path
        // does.
        wishlistView?.setEnabledState(false)
        if(toggleSelectedState(isSelected)) {
            addToWishlist()
        } else {
            removeFromWishlistApi.removeFromWishlist()
        }
    }

    /**
     * Takes the state the view reported, applies and returns its opposite. For example, false
     * selects the heart and returns true, which leads to an add. True clears the heart and leads
     * to a remove.
     */
    private fun toggleSelectedState(isSelected: Boolean): Boolean {
        val shouldSelect = !isSelected

        if(shouldSelect) {
            wishlistView?.setHeartSelected(true)
        } else {
            wishlistView?.setHeartUnselected()
        }

        return shouldSelect
    }

    companion object {
        /**
         * Window length for throttleFirst on heart taps.
         */
        const val BUTTON_SELECTED_STATE_DEBOUNCE_TIMEOUT_MS = 500L
    }
}
