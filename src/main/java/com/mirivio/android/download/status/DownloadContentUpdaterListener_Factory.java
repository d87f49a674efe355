/*
 * Builds DownloadContentUpdaterListener instances for Dagger from three providers: the content
 * provider, the DownloadStatusPublisher and the IsDownloadedDao. get() resolves each provider and
 * hands the values to newInstance, which calls the listener's constructor with the arguments in
 * that same order.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.db.IsDownloadedDao;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadContentUpdaterListener_Factory implements Factory<DownloadContentUpdaterListener> {
    private final Provider<SaxLiveContentProvider> contentProvider;
    private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;
    private final Provider<IsDownloadedDao> isDownloadedDaoProvider;

    public DownloadContentUpdaterListener_Factory(Provider<SaxLiveContentProvider> contentProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<IsDownloadedDao> isDownloadedDaoProvider) {
        this.contentProvider = contentProvider;
        this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
        this.isDownloadedDaoProvider = isDownloadedDaoProvider;
    }

    /**
     * Asks each provider for a value on every call, so whether the listener shares its
     * dependencies with other objects depends on how those providers are scoped.
     */
    @Override // javax.inject.Provider
    public DownloadContentUpdaterListener get() {
        return newInstance(this.contentProvider.get(), this.downloadStatusPublisherProvider.get(), this.isDownloadedDaoProvider.get());
    }

    /**
     * Only wraps the three providers; nothing is resolved until get() is called.
     */
    public static DownloadContentUpdaterListener_Factory create(Provider<SaxLiveContentProvider> contentProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<IsDownloadedDao> isDownloadedDaoProvider) {
        return new DownloadContentUpdaterListener_Factory(contentProvider, downloadStatusPublisherProvider, isDownloadedDaoProvider);
    }

    /**
     * Builds the listener directly from ready values, without any provider; get() delegates here.
     */
    public static DownloadContentUpdaterListener newInstance(SaxLiveContentProvider contentProvider, DownloadStatusPublisher downloadStatusPublisher, IsDownloadedDao isDownloadedDao) {
        return new DownloadContentUpdaterListener(contentProvider, downloadStatusPublisher, isDownloadedDao);
    }
}
