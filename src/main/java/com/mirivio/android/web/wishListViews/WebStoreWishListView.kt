/*
 * Adapts the web store slide-out to WishlistView by showing short toasts after a wishlist add or
 * remove and ignoring every visibility, enabled-state and heart call. It reports a fixed
 * unselected state. Its five dialog overrides only call super, so they behave exactly as the
 * interface defaults.
 */
package com.mirivio.android.web.wishListViews

import android.widget.Toast
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.web.WebStoreSlideOut
import com.mirivio.android.wishlist.ui.WishlistSignInDialog
import com.mirivio.android.wishlist.ui.WishlistView
import io.reactivex.Observable

class WebStoreWishListView(override val activity: WebStoreSlideOut) : WishlistView {

    /**
     * Emits a single false and then completes, so a subscriber such as WishlistAnalytics gets at
     * most one unselected event and never sees a later change.
     */
    override fun selectedStateEvents(): Observable<Boolean> {
        return Observable.just(false)
    }

    /**
     * The toast is built on the application context, while the message text is resolved through
     * the slide-out activity.
     */
    override fun onAddedToWishlist() {
        Toast.makeText(Application.getContext(),
                activity.getString(R.string.wishlist_toast_added_to_wishlist_message),
                Toast.LENGTH_SHORT).show()
    }

    override fun onRemovedFromWishlist() {
        Toast.makeText(Application.getContext(),
                activity.getString(R.string.wishlist_toast_removed_from_wishlist_message),
                Toast.LENGTH_SHORT).show()
    }

    override fun show() {
        // Do nothing.
    }

    override fun hide() {
        // Do nothing.
    }

    /**
     * This override and the four after it just delegate to super, so changing the dialogs here
     * needs a real body.
     */
    override fun showRemoveFromWishlistErrorDialog() {
        super.showRemoveFromWishlistErrorDialog()
    }

    override fun showAddToWishlistErrorDialog() {
        super.showAddToWishlistErrorDialog()
    }

    override fun showConnectionErrorDialog() {
        super.showConnectionErrorDialog()
    }

    override fun showSignInDialog(wishlistSignInDialog: WishlistSignInDialog) {
        super.showSignInDialog(wishlistSignInDialog)
    }

    override fun showFteDialog(updateFte: Boolean) {
        super.showFteDialog(updateFte)
    }

    override fun setEnabledState(isEnabled: Boolean) {
        // Do nothing.
    }

    override fun setHeartUnselected() {
        // Do nothing.
    }

    override fun setHeartSelected(shouldAnimate: Boolean) {
        // Do nothing.
    }
}
