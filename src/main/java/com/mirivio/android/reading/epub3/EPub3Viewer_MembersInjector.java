/*
 * Static setters that each assign one dependency to the matching field of an EPub3Viewer, in the
 * form Dagger's members injection uses. Each method does only the assignment, so the fields must
 * be visible from this package. Every setter a caller relies on must run before the viewer reads
 * that field.
 */
package com.mirivio.android.reading.epub3;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.PerformanceMetricsHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.ReportProblemHelper;

import dagger.MembersInjector;

/**
 * Declared abstract with no instance members, so it serves only as a holder for the static
 * setters.
 */
public abstract class EPub3Viewer_MembersInjector implements MembersInjector<EPub3Viewer> {
    public static void injectMBookmarkHelper(EPub3Viewer instance, BookmarkHelper mBookmarkHelper) {
        // The assignment overwrites any earlier value, and a null argument is stored as given; the
        // same holds for every setter below.
        instance.mBookmarkHelper = mBookmarkHelper;
    }

    public static void injectMNavigation(EPub3Viewer instance, Navigation mNavigation) {
        instance.mNavigation = mNavigation;
    }

    public static void injectMDeviceFactory(EPub3Viewer instance, DeviceFactory mDeviceFactory) {
        instance.mDeviceFactory = mDeviceFactory;
    }

    public static void injectMDeviceUtil(EPub3Viewer instance, DeviceUtil mDeviceUtil) {
        instance.mDeviceUtil = mDeviceUtil;
    }

    public static void injectMContentOpener(EPub3Viewer instance, ContentOpener mContentOpener) {
        instance.mContentOpener = mContentOpener;
    }

    public static void injectMPriceProvider(EPub3Viewer instance, PriceProvider mPriceProvider) {
        instance.mPriceProvider = mPriceProvider;
    }

    public static void injectMPerformanceMetricsHelper(EPub3Viewer instance, PerformanceMetricsHelper mPerformanceMetricsHelper) {
        instance.mPerformanceMetricsHelper = mPerformanceMetricsHelper;
    }

    public static void injectMDownloadManager(EPub3Viewer instance, NewDownloadManager mDownloadManager) {
        instance.mDownloadManager = mDownloadManager;
    }

    public static void injectMReportProblemHelper(EPub3Viewer instance, ReportProblemHelper mReportProblemHelper) {
        instance.mReportProblemHelper = mReportProblemHelper;
    }

    public static void injectMSettingsHelper(EPub3Viewer instance, SettingsHelper mSettingsHelper) {
        instance.mSettingsHelper = mSettingsHelper;
    }
}
