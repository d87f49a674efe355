package com.mirivio.android.billing.purchasepreview;

public interface PurchasePreviewListener {

    /**
     * Takes no result; implementers learn only that the preview went away.
     */
    void onPurchasePreviewDismissed();

    /**
     * Called when the user goes on from the preview to payment; listeners that have nothing to
     * close need not act.
     */
    default void onPurchaseContinueToPayment() {
    }
}
