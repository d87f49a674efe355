/*
 * Runs the EpubDownloader download flow with its user-facing steps stripped out. The start hook
 * does nothing, a pause becomes a failure, and completion is reported without further
 * post-download work. An optional Wi-Fi gate is checked once, when the volume download begins. If
 * the device is not on Wi-Fi, the download ends as failed.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import java.io.IOException;

public class HiddenDownloader extends EpubDownloader {
    private final boolean onlyDownloadOnWifi;
    private final ConnectionUtil mConnectionUtil;

    HiddenDownloader(String volumeId, boolean onlyDownloadOnWifi, OneStore oneStore,
                     SaxLiveContentProvider contentProvider, EPubUtil ePubUtil, ImageProvider imageProvider, BookmarkProvider bookmarkProvider,
                     BookDataContentChangedNotifier bookDataContentChangedNotifier, ConnectionUtil connectionUtil, ImageConfigFactory imageConfigFactory,
                     EntitlementsProvider entitlementsProvider, AnnotationsManager annotationsManager, SignalFxRum signalFxRum) {
        // Always passes true as the second superclass argument, whatever the caller wants. Only
        // the Wi-Fi flag and ConnectionUtil are kept locally.
        super(volumeId, true, oneStore, contentProvider, ePubUtil, imageProvider, bookmarkProvider, bookDataContentChangedNotifier, imageConfigFactory, entitlementsProvider, annotationsManager, signalFxRum);
        this.onlyDownloadOnWifi = onlyDownloadOnWifi;
        this.mConnectionUtil = connectionUtil;
    }

    @Override
    protected void downloadStarted() {
    }

    @Override
    protected void downloadVolume() throws IOException {
        // The connection is queried only when the flag is set. With onlyDownloadOnWifi false,
        // isWifiConnected is never called. With it true and no Wi-Fi, super.downloadVolume is
        // never reached.
        if (onlyDownloadOnWifi && !mConnectionUtil.isWifiConnected()) {
            failDownload();
        } else {
            super.downloadVolume();
        }
    }

    @Override
    protected void onDownloadFailed() {
        failDownload();
    }

    /**
     * No paused state is kept here: pausing goes through onDownloadFailed and so ends in
     * failDownload.
     */
    @Override
    protected void pauseDownload() {
        onDownloadFailed();
    }

    /**
     * Ignores item and spineLocation, reports completion, and returns true unconditionally.
     */
    @Override
    protected boolean performPostDownloadTasks(LibraryItem item, int spineLocation) {
        reportDownloadComplete();
        return true;
    }
}
