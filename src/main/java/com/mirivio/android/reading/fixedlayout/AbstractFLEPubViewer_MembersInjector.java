/*
 * Static setters that each assign one dependency to the matching field of an AbstractFLEPubViewer.
 * Each writes a package-visible field directly, so the viewer's injected fields must stay in this
 * package and keep these names. No method checks for null, and each call replaces whatever value
 * was there before.
 */
package com.mirivio.android.reading.fixedlayout;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.seriesreading.SeriesBookProviderFactory;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

/**
 * Each static method sets exactly one field and shares no state with the others, so they can be
 * called in any order.
 */
public abstract class AbstractFLEPubViewer_MembersInjector implements MembersInjector {

    public static void injectMEPubUtil(AbstractFLEPubViewer instance, EPubUtil mEPubUtil) {
        instance.mEPubUtil = mEPubUtil;
    }

    public static void injectMBookmarkHelper(AbstractFLEPubViewer instance, BookmarkHelper mBookmarkHelper) {
        instance.mBookmarkHelper = mBookmarkHelper;
    }

    public static void injectMNavigation(AbstractFLEPubViewer instance, Navigation mNavigation) {
        instance.mNavigation = mNavigation;
    }

    public static void injectMLibrarySyncManager(AbstractFLEPubViewer instance, LibrarySyncManager mLibrarySyncManager) {
        instance.mLibrarySyncManager = mLibrarySyncManager;
    }

    public static void injectMSeriesBookProviderFactory(AbstractFLEPubViewer instance, SeriesBookProviderFactory mSeriesBookProviderFactory) {
        instance.mSeriesBookProviderFactory = mSeriesBookProviderFactory;
    }

    public static void injectMDebugPrefs(AbstractFLEPubViewer instance, DebugPrefs mDebugPrefs) {
        instance.mDebugPrefs = mDebugPrefs;
    }

    public static void injectMDeviceFactory(AbstractFLEPubViewer instance, DeviceFactory mDeviceFactory) {
        instance.mDeviceFactory = mDeviceFactory;
    }

    public static void injectMConnectivityReceiver(AbstractFLEPubViewer instance, ConnectivityReceiver mConnectivityReceiver) {
        instance.mConnectivityReceiver = mConnectivityReceiver;
    }
}
