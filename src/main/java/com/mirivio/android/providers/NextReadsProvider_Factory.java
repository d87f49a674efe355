/*
 * A Dagger Factory that builds NextReadsProvider instances from twelve Providers, one for each
 * constructor parameter. Each get() resolves every Provider at that moment and passes the values
 * to newInstance, so each call creates a new NextReadsProvider. The argument order in get, create
 * and newInstance must match the NextReadsProvider constructor exactly. newInstance can call the
 * package-private @Inject constructor because it sits in the same package.
 */
package com.mirivio.android.providers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NextReadsProvider_Factory implements Factory<NextReadsProvider> {
    /**
     * Resolved once per get(); that single OneStore value reaches both NextReadsProvider and its
     * superclass through the constructor.
     */
    private final Provider<OneStore> oneStoreProvider;

    private final Provider<EPubUtil> ePubUtilProvider;

    /**
     * Supplies the SaxLiveContentProvider that the NextReadsProvider constructor hands to its
     * superclass.
     */
    private final Provider<SaxLiveContentProvider> contentProvider;

    private final Provider<EntitlementsProvider> entitlementsProvider;

    private final Provider<DebugPrefs> debugPrefsProvider;

    private final Provider<UserProvider> userProvider;

    private final Provider<NewDownloadManager> downloadManagerProvider;

    /**
     * Provides the download status source used to keep only recent reads whose download is
     * COMPLETE.
     */
    private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;

    /**
     * This provider and delegateProvider feed only the superclass constructor call inside
     * NextReadsProvider.
     */
    private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

    private final Provider<IRakutenMiscDelegate> delegateProvider;

    /**
     * Supplies the PriceProvider whose isFree checks filter recommendations.
     */
    private final Provider<PriceProvider> priceProvider;

    /**
     * Provides the TransientLibraryItemCreator that registers a volume before it is queued for
     * hidden download.
     */
    private final Provider<TransientLibraryItemCreator> transientLibraryItemCreatorProvider;

    /**
     * Stores each Provider without calling it, so no dependency is created until get() runs.
     */
    public NextReadsProvider_Factory(Provider<OneStore> oneStoreProvider, Provider<EPubUtil> ePubUtilProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<EntitlementsProvider> entitlementsProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider, Provider<NewDownloadManager> downloadManagerProvider, Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<IRakutenMiscDelegate> delegateProvider, Provider<PriceProvider> priceProvider, Provider<TransientLibraryItemCreator> transientLibraryItemCreatorProvider) {
        this.oneStoreProvider = oneStoreProvider;
        this.ePubUtilProvider = ePubUtilProvider;
        this.contentProvider = contentProvider;
        this.entitlementsProvider = entitlementsProvider;
        this.debugPrefsProvider = debugPrefsProvider;
        this.userProvider = userProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
        this.imageConfigFactoryProvider = imageConfigFactoryProvider;
        this.delegateProvider = delegateProvider;
        this.priceProvider = priceProvider;
        this.transientLibraryItemCreatorProvider = transientLibraryItemCreatorProvider;
    }

    @Override
    public NextReadsProvider get() {
        // Calls get() on all twelve Providers, left to right in constructor-parameter order, every
        // time this method runs.
        return newInstance(oneStoreProvider.get(), ePubUtilProvider.get(), contentProvider.get(), entitlementsProvider.get(), debugPrefsProvider.get(), userProvider.get(), downloadManagerProvider.get(), downloadStatusPublisherProvider.get(), imageConfigFactoryProvider.get(), delegateProvider.get(), priceProvider.get(), transientLibraryItemCreatorProvider.get());
    }

    /**
     * Static entry point that wraps the Providers in a new factory; nothing is resolved here.
     */
    public static NextReadsProvider_Factory create(Provider<OneStore> oneStoreProvider, Provider<EPubUtil> ePubUtilProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<EntitlementsProvider> entitlementsProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider, Provider<NewDownloadManager> downloadManagerProvider, Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<IRakutenMiscDelegate> delegateProvider, Provider<PriceProvider> priceProvider, Provider<TransientLibraryItemCreator> transientLibraryItemCreatorProvider) {
        return new NextReadsProvider_Factory(oneStoreProvider, ePubUtilProvider, contentProvider, entitlementsProvider, debugPrefsProvider, userProvider, downloadManagerProvider, downloadStatusPublisherProvider, imageConfigFactoryProvider, delegateProvider, priceProvider, transientLibraryItemCreatorProvider);
    }

    /**
     * Builds a NextReadsProvider from ready dependencies without Providers; get() delegates here,
     * so both paths construct it the same way.
     */
    public static NextReadsProvider newInstance(OneStore oneStore, EPubUtil ePubUtil, SaxLiveContentProvider contentProvider, EntitlementsProvider entitlementsProvider, DebugPrefs debugPrefs, UserProvider userProvider, NewDownloadManager downloadManager, BlockingDownloadStatusPublisher downloadStatusPublisher, ImageConfigFactory imConfigFactory, IRakutenMiscDelegate rakutenMiscDelegate, PriceProvider priceProvider, TransientLibraryItemCreator transientLibraryItemCreator) {
        return new NextReadsProvider(oneStore, ePubUtil, contentProvider, entitlementsProvider, debugPrefs, userProvider, downloadManager, downloadStatusPublisher, imConfigFactory, rakutenMiscDelegate, priceProvider, transientLibraryItemCreator);
    }
}
