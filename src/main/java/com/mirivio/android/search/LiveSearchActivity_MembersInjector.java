/*
 * Assigns each injected collaborator to its package-private field on a LiveSearchActivity, one
 * static method per field. This is the Dagger MembersInjector pattern; the class is abstract and
 * holds no state, so only its static methods are used. Each method stores the value it is given as
 * is, and the activity reads these fields only after onCreate calls inject.
 */
package com.mirivio.android.search;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.MembersInjector;

public abstract class LiveSearchActivity_MembersInjector implements MembersInjector<LiveSearchActivity> {
    /**
     * All eight methods have the same shape: a plain field assignment with no null check. They
     * compile because the target fields are package-private and the activity is in the same
     * package.
     */
    public static void injectMLibraryItemHandlerFactory(LiveSearchActivity instance, LibraryItemClickHandlerFactory mLibraryItemHandlerFactory) {
        instance.mLibraryItemHandlerFactory = mLibraryItemHandlerFactory;
    }

    public static void injectMBooksCardViewPopulatorFactory(LiveSearchActivity instance, BooksCardViewPopulatorFactory mBooksCardViewPopulatorFactory) {
        instance.mBooksCardViewPopulatorFactory = mBooksCardViewPopulatorFactory;
    }

    public static void injectMDownloadStatusPublisher(LiveSearchActivity instance, DownloadStatusPublisher mDownloadStatusPublisher) {
        instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
    }

    public static void injectMDeviceFactory(LiveSearchActivity instance, DeviceFactory mDeviceFactory) {
        instance.mDeviceFactory = mDeviceFactory;
    }

    public static void injectMRakutenNavigationDelegate(LiveSearchActivity instance, IRakutenNavigationDelegate mRakutenNavigationDelegate) {
        instance.mRakutenNavigationDelegate = mRakutenNavigationDelegate;
    }

    public static void injectMNavigation(LiveSearchActivity instance, Navigation mNavigation) {
        instance.mNavigation = mNavigation;
    }

    public static void injectMPageViewEmitter(LiveSearchActivity instance, PageViewEmitter mPageViewEmitter) {
        instance.mPageViewEmitter = mPageViewEmitter;
    }

    public static void injectMRakutenMiscDelegate(LiveSearchActivity instance, IRakutenMiscDelegate mRakutenMiscDelegate) {
        instance.mRakutenMiscDelegate = mRakutenMiscDelegate;
    }
}
