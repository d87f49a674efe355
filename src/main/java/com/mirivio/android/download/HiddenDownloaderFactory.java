/*
 * Builds HiddenDownloader instances for a given volume id and Wi-Fi preference, filling the other
 * eleven dependencies from providers captured at construction. The constructor rejects null
 * providers up front. create resolves each provider afresh on every call and null-checks the
 * volume id and each resolved value before calling the HiddenDownloader constructor. Failures are
 * thrown as NullPointerException, whose message carries the position of the offending argument.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import javax.inject.Provider;

public final class HiddenDownloaderFactory {
    /**
     * These are raw Provider types: the element type is fixed only by the casts in create. A
     * provider yielding the wrong type therefore fails there with ClassCastException, not at
     * construction.
     */
    private final Provider oneStoreProvider;
    private final Provider contentProviderProvider;
    private final Provider ePubUtilProvider;
    private final Provider imageProviderProvider;
    private final Provider bookmarkProviderProvider;
    private final Provider bookDataContentChangedNotifierProvider;
    private final Provider connectionUtilProvider;
    private final Provider imageConfigFactoryProvider;
    private final Provider entitlementsDbProviderProvider;
    private final Provider annotationsManagerProvider;
    private final Provider signalFxRumProvider;

    public HiddenDownloaderFactory(Provider oneStore, Provider content, Provider ePubUtil, Provider image, Provider bookmark, Provider bookDataContentChangedNotifier, Provider connectionUtil, Provider imageConfigFactory, Provider entitlementsDbProvider, Provider annotationsManager, Provider signalFxRum) {
        // Indexes 1 to 11 follow this constructor's parameter order. For example, a null content
        // provider fails with "Argument index: 2".
        this.oneStoreProvider = (Provider)checkNotNull(oneStore, 1);
        this.contentProviderProvider = (Provider)checkNotNull(content, 2);
        this.ePubUtilProvider = (Provider)checkNotNull(ePubUtil, 3);
        this.imageProviderProvider = (Provider)checkNotNull(image, 4);
        this.bookmarkProviderProvider = (Provider)checkNotNull(bookmark, 5);
        this.bookDataContentChangedNotifierProvider = (Provider)checkNotNull(bookDataContentChangedNotifier, 6);
        this.connectionUtilProvider = (Provider)checkNotNull(connectionUtil, 7);
        this.imageConfigFactoryProvider = (Provider)checkNotNull(imageConfigFactory, 8);
        this.entitlementsDbProviderProvider = (Provider)checkNotNull(entitlementsDbProvider, 9);
        this.annotationsManagerProvider = (Provider)checkNotNull(annotationsManager, 10);
        this.signalFxRumProvider = (Provider)checkNotNull(signalFxRum, 11);
    }

    /**
     * Calls get() on every provider each time, so whether two HiddenDownloaders share a dependency
     * depends on how each provider is scoped. Indexes here count create's own parameters first.
     * volumeId is 1, and onlyDownloadOnWifi takes 2 but is unchecked because a boolean cannot be
     * null. The resolved values run from 3 to 13, so a null ConnectionUtil reports index 9.
     */
    public HiddenDownloader create(String volumeId, boolean onlyDownloadOnWifi) {
        return new HiddenDownloader((String)checkNotNull(volumeId, 1), onlyDownloadOnWifi, (OneStore)checkNotNull((OneStore)this.oneStoreProvider.get(), 3), (SaxLiveContentProvider)checkNotNull((SaxLiveContentProvider)this.contentProviderProvider.get(), 4), (EPubUtil)checkNotNull((EPubUtil)this.ePubUtilProvider.get(), 5), (ImageProvider)checkNotNull((ImageProvider)this.imageProviderProvider.get(), 6), (BookmarkProvider)checkNotNull((BookmarkProvider)this.bookmarkProviderProvider.get(), 7), (BookDataContentChangedNotifier)checkNotNull((BookDataContentChangedNotifier)this.bookDataContentChangedNotifierProvider.get(), 8), (ConnectionUtil)checkNotNull((ConnectionUtil)this.connectionUtilProvider.get(), 9), (ImageConfigFactory)checkNotNull((ImageConfigFactory)this.imageConfigFactoryProvider.get(), 10), (EntitlementsProvider)checkNotNull((EntitlementsProvider)this.entitlementsDbProviderProvider.get(), 11), (AnnotationsManager)checkNotNull((AnnotationsManager)this.annotationsManagerProvider.get(), 12), (SignalFxRum)checkNotNull((SignalFxRum)this.signalFxRumProvider.get(), 13));
    }

    /**
     * Returns the reference unchanged when it is non-null, so it can wrap an argument inline. The
     * index only labels the error message.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        } else {
            return reference;
        }
    }
}
