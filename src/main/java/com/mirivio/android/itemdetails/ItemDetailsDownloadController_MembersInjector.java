/*
 * Static setters that assign each injected collaborator to the matching package-visible field of
 * ItemDetailsDownloadController. These assignments require that those fields are not private. Each
 * setter assigns its value unchecked, so a null argument leaves that field null.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.MembersInjector;

public abstract class ItemDetailsDownloadController_MembersInjector implements MembersInjector {
    public static void injectMContentProvider(ItemDetailsDownloadController instance, SaxLiveContentProvider mContentProvider) {
        instance.mContentProvider = mContentProvider;
    }

    public static void injectMDownloadManager(ItemDetailsDownloadController instance, NewDownloadManager mDownloadManager) {
        instance.mDownloadManager = mDownloadManager;
    }

    public static void injectMConnectionUtil(ItemDetailsDownloadController instance, ConnectionUtil mConnectionUtil) {
        instance.mConnectionUtil = mConnectionUtil;
    }

    public static void injectMDownloadStatusPublisher(ItemDetailsDownloadController instance, DownloadStatusPublisher mDownloadStatusPublisher) {
        instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
    }

    public static void injectMPriceProvider(ItemDetailsDownloadController instance, PriceProvider mPriceProvider) {
        instance.mPriceProvider = mPriceProvider;
    }
}
