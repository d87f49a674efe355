/*
 * Shows two first-time popups in order, first the cart icon popup and then the account icon popup.
 * showCartFtePopup stores the anchors and the location provider. It then shows the cart popup if
 * the device factory calls for it and no popup is open, and otherwise does the same check for the
 * account popup. Closing the cart popup with its button leads on to the account popup if that
 * popup is still due. Each popup is created once and reused, so anchors passed in later calls do
 * not change an existing popup.
 */
package com.mirivio.android.cart.fte

import android.view.View
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.factories.DeviceFactory

class CartFtePopupHandler(
    private val deviceFactory: DeviceFactory,
) {
    private var bottomBarAccountIconLocationProvider: BottomBarAccountIconLocationProvider? = null

    /**
     * Set by showCartFtePopup before any private show method runs; only that method and the cart
     * dismiss chain reach those methods.
     */
    private lateinit var anchorCartIcon: View
    private lateinit var anchorAccountIcon: View

    private var cartIconViewFtePopup: CartIconViewFtePopup? = null
    private var accountIconViewFtePopup: AccountIconViewFtePopup? = null

    fun showCartFtePopup(
        anchorCartIcon: View,
        anchorAccountIcon: View,
        bottomBarAccountIconLocationProvider: BottomBarAccountIconLocationProvider?,
    ) {
        this.anchorCartIcon = anchorCartIcon
        this.anchorAccountIcon = anchorAccountIcon
        this.bottomBarAccountIconLocationProvider = bottomBarAccountIconLocationProvider

        // Any exception from building or showing a popup is logged as non-fatal and not rethrown.
        try {
            if (shouldShowCartIconFtePopup()) {
                showCartIconFtePopup()
            } else if (shouldShowAccountFtePopup()) {
                showAccountIconFtePopup()
            }
        } catch (e: Exception) {
            Log.nonFatal(e.message)
        }
    }

    private fun onDismissCartIconFtePopup() {
        // Unlike shouldShowAccountFtePopup, this path does not check isPopupShowing, because the
        // cart popup has already closed by the time it runs.
        if (deviceFactory.shouldShowAccountIconFTEDialog()) {
            showAccountIconFtePopup()
        }
    }

    fun shouldShowCartFteFlowPopup(): Boolean {
        return deviceFactory.shouldShowCartIconFTEDialog() || deviceFactory.shouldShowAccountIconFTEDialog()
    }

    private fun shouldShowCartIconFtePopup(): Boolean {
        return (deviceFactory.shouldShowCartIconFTEDialog() &&
            !isPopupShowing())
    }

    private fun shouldShowAccountFtePopup(): Boolean {
        return (deviceFactory.shouldShowAccountIconFTEDialog() &&
            !isPopupShowing())
    }

    private fun isPopupShowing(): Boolean {
        val isCartIconPopupShowing = cartIconViewFtePopup?.isShowing()
        val isAccountIconPopupShowing = accountIconViewFtePopup?.isShowing()
        // A popup that was never created counts as not showing.
        return isCartIconPopupShowing == true || isAccountIconPopupShowing == true
    }

    private fun showCartIconFtePopup() {
        // Built on first use only; later anchorCartIcon values are ignored once the popup exists.
        if (cartIconViewFtePopup == null) {
            cartIconViewFtePopup = CartIconViewFtePopup(
                anchorCartIcon
            )
        }
        // The lambda links the cart popup's button to the account popup step.
        cartIconViewFtePopup?.show { onDismissCartIconFtePopup() }
    }

    private fun showAccountIconFtePopup() {
        if (accountIconViewFtePopup == null) {
            accountIconViewFtePopup = AccountIconViewFtePopup(
                anchorAccountIcon,
                bottomBarAccountIconLocationProvider
            )
        }
        // No dismiss callback is passed, so nothing follows the account popup.
        accountIconViewFtePopup?.show()
    }

    fun updateOrientationChanged() {
        // The account popup's padding depends on the parent width and orientation at show time, so
        // it is closed here; the cart popup is left open.
        accountIconViewFtePopup?.dismiss()
    }
}
