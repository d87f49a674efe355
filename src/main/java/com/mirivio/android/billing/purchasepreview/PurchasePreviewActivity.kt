/*
 * Hosts the purchase preview dialog for an order and shopping cart whose ids arrive as intent
 * extras. Callers start it through the companion's startActivity, which stores the close-cart
 * callback in a static field shared by all instances. The dialog is launched on every resume.
 * Dismissing it finishes the activity, and continuing to payment runs the stored callback.
 */
package com.mirivio.android.billing.purchasepreview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mirivio.android.Application
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.KoboActivity

class PurchasePreviewActivity : KoboActivity(), PurchasePreviewListener {
    private lateinit var orderId: String
    private lateinit var shoppingCartId: String
    lateinit var navigation: Navigation


    /**
     * Injection runs before the ids are read. A missing extra throws, so both lateinit ids are set
     * once onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Application.getAppComponent().inject(this)
        intent.getStringExtra("order_id")?.let {
            orderId = it
        } ?: run {
            throw IllegalArgumentException("Order ID is required")
        }
        intent.getStringExtra("shopping_cart_id")?.let {
            shoppingCartId = it
        } ?: run {
            throw IllegalArgumentException("Shopping Cart ID is required")
        }


    }

    override fun onResume() {
        super.onResume()
        navigation.launchPurchasePreviewDialog(this, orderId, shoppingCartId, this)
    }


    override fun onPurchasePreviewDismissed() {
        finish()
    }

    override fun onPurchaseContinueToPayment() {
        closeCart?.let {
            it()
        }
    }
    companion object {
        /**
         * Static, so it outlives the activity and is replaced on each call to startActivity.
         */
        private var closeCart: (() -> Unit)? = null
        fun startActivity(activity: Activity, orderId: String, shoppingCartId: String, closeCart: () -> Unit) {
            val intentParams = Bundle()
            intentParams.putString("order_id", orderId)
            intentParams.putString("shopping_cart_id", shoppingCartId)
            val intent = Intent(activity, PurchasePreviewActivity::class.java)
            intent.putExtras(intentParams)
            this.closeCart = closeCart

            activity.startActivity(intent)
        }
    }
}
