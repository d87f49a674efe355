/*
 * Singleton holder of the string keys for purchasing data. The constants are compile-time strings,
 * so they are inlined into the code that reads them, and changing one means rebuilding that code.
 * Casing differs between keys, for example GooglePlayOrderId against orderId, so each value must
 * match its counterpart exactly.
 */
package com.mirivio.android.billing.network.models;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class PurchasingModelConstants {

    public static final int $stable = 0;

    /**
     * The only instance, since the private constructor below stops any other from being made.
     */
    public static final PurchasingModelConstants INSTANCE = new PurchasingModelConstants();

    public static final String purchaseId = "purchaseId";

    public static final String googlePlayOrderId = "GooglePlayOrderId";

    public static final String GooglePlayPurchaseToken = "GooglePlayPurchaseToken";

    public static final String checkoutAttemptId = "checkoutAttemptId";

    public static final String debugMessage = "DebugMessage";

    public static final String failureReason = "failureReason";

    public static final String orderIsUpdatedWithAlternativeProduct = "orderIsUpdatedWithAlternativeProduct";

    public static final String OrderId = "orderId";

    public static final String PurchaseQuote = "purchaseQuote";

    public static final String userBillingInfo = "userBillingInfo";

    public static final String productInfo = "productInfo";

    /**
     * The name refers to the billing result, but the value is responseCode, so look for that key
     * in the data.
     */
    public static final String GooglePlayBillingResult = "responseCode";

    public static final String ProductId = "productId";

    public static final String OfferId = "offerId";

    public static final String ProductPriceInfo = "productPriceInfo";

    public static final String Sku = "sku";

    public static final String Total = "Total";

    public static final String Tax = "tax";

    public static final String RequiresBilling = "requiresBilling";

    public static final String productAvailableInGeo = "productAvailableInGeo";

    public static final String OrderStatus = "orderStatus";

    /**
     * The value carries a Data suffix that the constant name leaves out.
     */
    public static final String thankYouPage = "thankYouPageData";

    private PurchasingModelConstants() {
    }
}
