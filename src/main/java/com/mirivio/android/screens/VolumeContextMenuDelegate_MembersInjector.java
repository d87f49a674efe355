/*
 * Provides static setters for the injected fields of VolumeContextMenuDelegate, one per @Inject
 * field, each writing a single dependency straight into that field. The InjectedFieldSignature
 * annotation on each method names the exact field it fills. The fields are package-private, so
 * these same-package methods can assign them directly. Nothing here checks for null or order, so a
 * caller must supply every dependency before the delegate's menu code reads them.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

/**
 * Only static members are shown, and they are reached through the class name rather than through
 * an instance.
 */
public abstract class VolumeContextMenuDelegate_MembersInjector implements MembersInjector {
    @InjectedFieldSignature("com.mirivio.android.screens.VolumeContextMenuDelegate.mPurchaseHelper")
    public static void injectMPurchaseHelper(VolumeContextMenuDelegate volumeContextMenuDelegate, PurchaseHelper purchaseHelper) {
        volumeContextMenuDelegate.mPurchaseHelper = purchaseHelper;
    }

    @InjectedFieldSignature("com.mirivio.android.screens.VolumeContextMenuDelegate.mUserProvider")
    public static void injectMUserProvider(VolumeContextMenuDelegate volumeContextMenuDelegate, UserProvider userProvider) {
        volumeContextMenuDelegate.mUserProvider = userProvider;
    }

    @InjectedFieldSignature("com.mirivio.android.screens.VolumeContextMenuDelegate.mAnalytics")
    public static void injectMAnalytics(VolumeContextMenuDelegate volumeContextMenuDelegate, Analytics analytics) {
        volumeContextMenuDelegate.mAnalytics = analytics;
    }

    @InjectedFieldSignature("com.mirivio.android.screens.VolumeContextMenuDelegate.mNavigation")
    public static void injectMNavigation(VolumeContextMenuDelegate volumeContextMenuDelegate, Navigation navigation) {
        volumeContextMenuDelegate.mNavigation = navigation;
    }

    @InjectedFieldSignature("com.mirivio.android.screens.VolumeContextMenuDelegate.mDeviceFactory")
    public static void injectMDeviceFactory(VolumeContextMenuDelegate volumeContextMenuDelegate, DeviceFactory deviceFactory) {
        volumeContextMenuDelegate.mDeviceFactory = deviceFactory;
    }

    @InjectedFieldSignature("com.mirivio.android.screens.VolumeContextMenuDelegate.mPriceProvider")
    public static void injectMPriceProvider(VolumeContextMenuDelegate volumeContextMenuDelegate, PriceProvider priceProvider) {
        // The price provider set here supplies the love-points price read both when building the
        // redeem entry and when tracking a redemption.
        volumeContextMenuDelegate.mPriceProvider = priceProvider;
    }

    @InjectedFieldSignature("com.mirivio.android.screens.VolumeContextMenuDelegate.mPageViewTracker")
    public static void injectMPageViewTracker(VolumeContextMenuDelegate volumeContextMenuDelegate, PageViewTracker pageViewTracker) {
        // Supplies the page URL lookup that menu-open tracking subscribes to.
        volumeContextMenuDelegate.mPageViewTracker = pageViewTracker;
    }

    @InjectedFieldSignature("com.mirivio.android.screens.VolumeContextMenuDelegate.mLibraryAnalyticsEventFactory")
    public static void injectMLibraryAnalyticsEventFactory(VolumeContextMenuDelegate volumeContextMenuDelegate, LibraryAnalyticsEventFactory libraryAnalyticsEventFactory) {
        volumeContextMenuDelegate.mLibraryAnalyticsEventFactory = libraryAnalyticsEventFactory;
    }

    @InjectedFieldSignature("com.mirivio.android.screens.VolumeContextMenuDelegate.ga4Analytics")
    public static void injectGa4Analytics(VolumeContextMenuDelegate volumeContextMenuDelegate, GA4Analytics gA4Analytics) {
        volumeContextMenuDelegate.ga4Analytics = gA4Analytics;
    }
}
