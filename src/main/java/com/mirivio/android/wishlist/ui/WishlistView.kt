/*
 * Defines the contract between wishlist logic and a screen's wishlist controls. Implementers
 * supply the activity and handle visibility, enabled state, heart selection and confirmations. The
 * error and sign-in dialogs have default bodies that open on that activity, and the first-time
 * popup does nothing by default.
 */
package com.mirivio.android.wishlist.ui

import android.app.Activity
import com.mirivio.android.dialog.DialogFactory
import io.reactivex.Observable

interface WishlistView {
    val activity: Activity
    fun showAddToWishlistErrorDialog() {
        AddToWishlistErrorDialog.show(activity)
    }
    fun showConnectionErrorDialog() {
        DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity)
    }
    fun showRemoveFromWishlistErrorDialog() {
        RemoveFromWishlistErrorDialog.show(activity)
    }
    fun showSignInDialog(wishlistSignInDialog: WishlistSignInDialog) {
        wishlistSignInDialog.show(activity)
    }
    fun show()
    fun hide()
    fun setEnabledState(enabled: Boolean)
    fun setHeartSelected(animate: Boolean)
    fun setHeartUnselected()
    fun selectedStateEvents(): Observable<Boolean>
    fun showFteDialog(shouldShow: Boolean) {
        /* No FTE by default */
    }
    fun onAddedToWishlist()
    fun onRemovedFromWishlist()
}
