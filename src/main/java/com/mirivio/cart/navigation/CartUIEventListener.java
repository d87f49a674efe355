/*
 * Callbacks the cart screen raises for the host app: finished in-app or web checkout, analytics
 * tracking and closing the screen.
 */
package com.mirivio.cart.navigation;

import android.app.Activity;

import java.util.List;

import kotlin.jvm.functions.Function0;

public interface CartUIEventListener {
    /**
     * closeScreen is handed to the listener so it decides when the cart screen closes after
     * checkout.
     */
    void onCartCheckoutComplete(Activity context, String costId, String orderItemId, Function0<kotlin.Unit> closeScreen);

    void onCartWebCheckoutComplete(Activity context);

    void onReviewCartAnalyticsEvent(String checkout, boolean isCheckoutDisabled, List<Object> cartItemDetailList);

    void trackAddItemToCart();

    void trackRemoveAllItemsEvent();

    void trackRemoveItemEvent();
}
