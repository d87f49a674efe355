/*
 * Assigns each injected collaborator to its field on a LiveSearchFragment, one static method per
 * field, in the Dagger MembersInjector pattern. It covers the same eight dependencies as the
 * activity's injector, plus the GA4Analytics instance that injectGA4Analytics sets. The class is
 * abstract and holds no state, so only its static methods are called. Each method stores the value
 * it receives without checking it.
 */
package com.mirivio.android.search;

import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.MembersInjector;

public abstract class LiveSearchFragment_MembersInjector implements MembersInjector<LiveSearchFragment> {
    /**
     * Each method writes directly to a field of the fragment, so these fields must stay visible to
     * this package.
     */
    public static void injectMLibraryItemHandlerFactory(LiveSearchFragment instance, LibraryItemClickHandlerFactory mLibraryItemHandlerFactory) {
        instance.mLibraryItemHandlerFactory = mLibraryItemHandlerFactory;
    }

    public static void injectMBooksCardViewPopulatorFactory(LiveSearchFragment instance, BooksCardViewPopulatorFactory mBooksCardViewPopulatorFactory) {
        instance.mBooksCardViewPopulatorFactory = mBooksCardViewPopulatorFactory;
    }

    public static void injectMDownloadStatusPublisher(LiveSearchFragment instance, DownloadStatusPublisher mDownloadStatusPublisher) {
        instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
    }

    public static void injectMDeviceFactory(LiveSearchFragment instance, DeviceFactory mDeviceFactory) {
        instance.mDeviceFactory = mDeviceFactory;
    }

    public static void injectMRakutenNavigationDelegate(LiveSearchFragment instance, IRakutenNavigationDelegate mRakutenNavigationDelegate) {
        instance.mRakutenNavigationDelegate = mRakutenNavigationDelegate;
    }

    public static void injectMNavigation(LiveSearchFragment instance, Navigation mNavigation) {
        instance.mNavigation = mNavigation;
    }

    public static void injectMPageViewEmitter(LiveSearchFragment instance, PageViewEmitter mPageViewEmitter) {
        instance.mPageViewEmitter = mPageViewEmitter;
    }

    public static void injectMRakutenMiscDelegate(LiveSearchFragment instance, IRakutenMiscDelegate mRakutenMiscDelegate) {
        instance.mRakutenMiscDelegate = mRakutenMiscDelegate;
    }

    /**
     * The GA4Analytics instance goes into the gA4Analytics field.
     */
    public static void injectGA4Analytics(LiveSearchFragment instance, GA4Analytics gA4Analytics) {
        instance.gA4Analytics = gA4Analytics;
    }
}
