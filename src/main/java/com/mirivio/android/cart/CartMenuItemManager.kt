/*
 * Shows a cart action item in the menu when the cart flow is enabled, opens the cart and records
 * analytics on click, and keeps a count badge in step with the controller's cart stream. init must
 * run first, because it assigns the lateinit menu item that the click handler and badge update
 * both read. The stream is collected on the IO dispatcher in a scope this class owns, and each
 * update moves to the main dispatcher because it changes views. onDestroy stops that collection.
 */
package com.mirivio.android.cart

import android.app.Activity
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.util.accessibleTouchTarget
import com.mirivio.cart.controller.CartController
import com.mirivio.cart.model.Cart
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CartMenuItemManager(
    private val cartController: CartController,
    private val navigation: Navigation,
    private val deviceFactory: DeviceFactory,
    private val analytics: Analytics,
    private val analyticsGA4: GA4Analytics,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Assigned in init; reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var cartMenuItem: MenuItem
    /**
     * The scope has its own Job, so onDestroy can cancel this class's collection without touching
     * any other scope.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Job())

    fun init(
        activity: Activity,
        cartMenuItem: MenuItem,
        origin: Origin,
    ) {
        this.cartMenuItem = cartMenuItem

        // Visibility always follows the flag; when the flag is off, init returns before the
        // listener and collector are set up, so onDestroy has nothing to cancel.
        this.cartMenuItem.isVisible = deviceFactory.isCartFlowEnabled()
        if (!deviceFactory.isCartFlowEnabled()) return

        setupCartMenuItem(activity = activity, origin = origin)

        // The collection runs until the stream completes or onDestroy cancels it.
        coroutineScope.launch(ioDispatcher) {
            cartController.cartStream.collect { cart ->
                withContext(mainDispatcher) {
                    updateCartMenuItem(cart)
                }
            }
        }
    }

    private fun setupCartMenuItem(activity: Activity, origin: Origin) {
        // When the menu item has no action view, the safe calls make this setup and the click
        // wiring do nothing.
        cartMenuItem.actionView?.accessibleTouchTarget()

        cartMenuItem.actionView?.setOnClickListener {
            navigation.goToCart(activity)
            analytics.trackCreateGOToCartEvent(origin)
            analyticsGA4.trackCreateGOToCartEvent(origin)
        }
    }

    private fun updateCartMenuItem(cart: Cart?) {
        // A null cart or a null item list counts as zero items.
        val cartItemsSize = cart?.cartItems?.size ?: 0
        val cartItemsTextView = cartMenuItem.actionView?.findViewById<TextView>(R.id.cart_items_text_view)
        // At zero the badge layout is hidden and the branch below is skipped, so the text and
        // content description keep their last values.
        cartMenuItem.actionView?.findViewById<LinearLayout>(R.id.cart_items_layout)?.visibility =
            if (cartItemsSize > 0) View.VISIBLE else View.GONE

        if (cartItemsSize > 0) {
            val contextCartItems = cartMenuItem.actionView?.context
            // More than 99 items caps the label, e.g. 150 items shows "99+" with the max-items
            // description.
            if (cartItemsSize > 99) {
                cartItemsTextView?.text = "99+"
                cartItemsTextView?.contentDescription = contextCartItems?.run {
                    getString(R.string.nav_item_cart_max_items_content_description)
                }
            } else {
                cartItemsTextView?.text = cartItemsSize.toString()
                // From 2 to 99 the plural description is formatted with the count, e.g. 5 shows
                // "5"; exactly 1 uses the singular string.
                if (cartItemsSize > 1) {
                    cartItemsTextView?.contentDescription = contextCartItems?.getString(R.string.nav_item_cart_items_content_description)?.run {
                        String.format(this, cartItemsSize)
                    }
                } else {
                    cartItemsTextView?.contentDescription = contextCartItems?.run {
                        getString(R.string.nav_item_cart_item_content_description)
                    }
                }
            }
        }
    }

    fun onDestroy() {
        // Only the children are cancelled and the scope's Job stays active, so a later init call
        // can start collecting again.
        coroutineScope.coroutineContext.cancelChildren()
    }
}
