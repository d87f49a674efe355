/*
 * Declares purchase operations: start a purchase, acknowledge one by its token, and query existing
 * ones.
 */
package com.mirivio.android.billing;

public interface ProductPurchaser {
    void acknowledgePurchase(String purchaseToken);

    void purchaseProducts(String sku, String offerId, String userId, String environment);

    void queryPurchases();
}
