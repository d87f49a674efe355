/*
 * Assigns each injected dependency of BookAdder through its own static method. Each method writes
 * one package-private field of the given instance, so the class must stay in BookAdder's package.
 * The methods replace whatever the field held, with no checks on the argument. Calling one after
 * BookAdder's constructor has run swaps that collaborator for every later call on the instance.
 */
package com.mirivio.android.helpers.adder;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.widget.WidgetHelper;

import dagger.MembersInjector;

/**
 * Declared abstract and given only static methods, so callers use it without creating an instance.
 */
public abstract class BookAdder_MembersInjector implements MembersInjector<BookAdder> {
    /**
     * Sets the client whose addNewLibraryItem call starts the online add path.
     */
    public static void injectMOneStore(BookAdder instance, OneStore mOneStore) {
        instance.mOneStore = mOneStore;
    }

    /**
     * Sets the provider behind library item lookups, bookmark sending and the online check in
     * addNewLibraryItem.
     */
    public static void injectMContentProvider(BookAdder instance, SaxLiveContentProvider mContentProvider) {
        instance.mContentProvider = mContentProvider;
    }

    public static void injectMEntitlementsProvider(BookAdder instance, EntitlementsProvider mEntitlementsProvider) {
        instance.mEntitlementsProvider = mEntitlementsProvider;
    }

    public static void injectMUserProvider(BookAdder instance, UserProvider mUserProvider) {
        instance.mUserProvider = mUserProvider;
    }

    public static void injectMSubscriptionProvider(BookAdder instance, SubscriptionProvider mSubscriptionProvider) {
        instance.mSubscriptionProvider = mSubscriptionProvider;
    }

    public static void injectMAnalytics(BookAdder instance, Analytics mAnalytics) {
        instance.mAnalytics = mAnalytics;
    }

    /**
     * Sets the manager that downloadContent, addPurchasedIssue and the sync listener use to queue
     * or pause downloads.
     */
    public static void injectMDownloadManager(BookAdder instance, NewDownloadManager mDownloadManager) {
        instance.mDownloadManager = mDownloadManager;
    }

    public static void injectMCurrentReadHelper(BookAdder instance, CurrentReadHelper mCurrentReadHelper) {
        instance.mCurrentReadHelper = mCurrentReadHelper;
    }

    public static void injectMBookmarkProvider(BookAdder instance, BookmarkProvider mBookmarkProvider) {
        instance.mBookmarkProvider = mBookmarkProvider;
    }

    /**
     * Sets the checks used for the early offline return, the Wi-Fi download rule and the failure
     * toast text.
     */
    public static void injectMConnectionUtil(BookAdder instance, ConnectionUtil mConnectionUtil) {
        instance.mConnectionUtil = mConnectionUtil;
    }

    /**
     * Sets the manager whose sync results decide the web store paths and whether the online add
     * returns an entitlement.
     */
    public static void injectMLibrarySyncManager(BookAdder instance, LibrarySyncManager mLibrarySyncManager) {
        instance.mLibrarySyncManager = mLibrarySyncManager;
    }

    public static void injectMWidgetHelper(BookAdder instance, WidgetHelper mWidgetHelper) {
        instance.mWidgetHelper = mWidgetHelper;
    }

    public static void injectMActivitiesManager(BookAdder instance, ActivitiesManager mActivitiesManager) {
        instance.mActivitiesManager = mActivitiesManager;
    }

    public static void injectMPriceProvider(BookAdder instance, PriceProvider mPriceProvider) {
        instance.mPriceProvider = mPriceProvider;
    }

    public static void injectMStoreAnalyticsEventFactory(BookAdder instance, StoreAnalyticsEventFactory mStoreAnalyticsEventFactory) {
        instance.mStoreAnalyticsEventFactory = mStoreAnalyticsEventFactory;
    }

    /**
     * Sets the factory whose tax-rule flag gates the extra subscription tracking calls in
     * handleNeedToDownload.
     */
    public static void injectMDeviceFactory(BookAdder instance, DeviceFactory mDeviceFactory) {
        instance.mDeviceFactory = mDeviceFactory;
    }

    public static void injectMGA4Analytics(BookAdder instance, GA4Analytics mGA4Analytics) {
        instance.mGA4Analytics = mGA4Analytics;
    }
}
