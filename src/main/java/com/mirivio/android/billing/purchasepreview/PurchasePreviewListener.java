package com.mirivio.android.billing.purchasepreview;

public interface PurchasePreviewListener {

    /**
     * Takes no result; implementers learn only that the preview went away.
     */
    void onPurchasePreviewDismissed();
}
