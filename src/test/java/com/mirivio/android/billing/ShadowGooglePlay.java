package com.mirivio.android.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's Google Play, which the host lacks: for a test that sets it, Play takes the offer the store made for an
 * order (purchased) and acknowledges the purchase, answering later on another thread as Play does. Whether the order
 * is paid stays the store's answer (the stand-in takes no payment for a priced item).
 */
@Implements(GoogleProductPurchaser.class)
public class ShadowGooglePlay {
    @RealObject
    private GoogleProductPurchaser purchaser;

    private static final BillingResult OK =
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    @Implementation
    protected void purchaseProducts(String sku, String offerId, String userId, String environment) throws Exception {
        Function2<BillingResult, List<Purchase>, ?> onPurchaseUpdate = ReflectionHelpers.getField(purchaser, "onPurchaseUpdate");
        Purchase purchase = new Purchase("{\"orderId\":\"GPA." + offerId + "\",\"productId\":\"" + sku
                + "\",\"purchaseState\":0,\"purchaseToken\":\"token-" + offerId + "\",\"acknowledged\":false}", "");
        Schedulers.io().scheduleDirect(() -> onPurchaseUpdate.invoke(OK, new ArrayList<>(List.of(purchase))), 500,
                TimeUnit.MILLISECONDS);
    }

    @Implementation
    protected void acknowledgePurchase(String purchaseToken) {
        Function1<BillingResult, ?> onPurchaseAcknowledged = ReflectionHelpers.getField(purchaser, "onPurchaseAcknowledged");
        Schedulers.io().scheduleDirect(() -> onPurchaseAcknowledged.invoke(OK), 500, TimeUnit.MILLISECONDS);
    }
}
