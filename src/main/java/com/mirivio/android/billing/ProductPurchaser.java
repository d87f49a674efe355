package com.mirivio.android.billing;

/**
 * All parameters are plain strings, so the compiler cannot catch arguments passed in the wrong
 * order.
 */
public interface ProductPurchaser {
    void acknowledgePurchase(String str);

    void purchaseProducts(String str, String str2, String str3, String str4);

    void queryPurchases();
}
