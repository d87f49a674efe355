/*
 * Holds one static setter per injected field of PreviewCardView, each assigning the given instance
 * straight to that field. The fields are package-private, so a class in the same package can write
 * them. The class is abstract and only these static methods are shown, so callers use them without
 * an instance.
 */
package com.mirivio.android.views;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.views.strings.BuyStringFactory;

import dagger.MembersInjector;

public abstract class PreviewCardView_MembersInjector implements MembersInjector<PreviewCardView> {
    /**
     * Each setter replaces whatever value the field already held; passing null simply stores null.
     */
    public static void injectMPurchaseHelper(PreviewCardView previewCardView, PurchaseHelper purchaseHelper) {
        previewCardView.mPurchaseHelper = purchaseHelper;
    }


    public static void injectMAnalytics(PreviewCardView previewCardView, Analytics analytics) {
        previewCardView.mAnalytics = analytics;
    }


    public static void injectMUserProvider(PreviewCardView previewCardView, UserProvider userProvider) {
        previewCardView.mUserProvider = userProvider;
    }


    public static void injectMEntitlementsProvider(PreviewCardView previewCardView, EntitlementsProvider entitlementsProvider) {
        previewCardView.mEntitlementsProvider = entitlementsProvider;
    }


    public static void injectMPriceProvider(PreviewCardView previewCardView, PriceProvider priceProvider) {
        previewCardView.mPriceProvider = priceProvider;
    }


    public static void injectMBuyString(PreviewCardView previewCardView, BuyStringFactory buyStringFactory) {
        previewCardView.mBuyString = buyStringFactory;
    }


    public static void injectMDeviceFactory(PreviewCardView previewCardView, DeviceFactory deviceFactory) {
        previewCardView.mDeviceFactory = deviceFactory;
    }


    /**
     * The GA4 tracker setter follows the same pattern, but its field has no m prefix, so the
     * method name differs from the others.
     */
    public static void injectGa4Analytics(PreviewCardView previewCardView, GA4Analytics ga4Analytics) {
        previewCardView.ga4Analytics = ga4Analytics;
    }
}
