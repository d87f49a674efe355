/*
 * Dagger Factory that produces DownloadInfoPopulatorFactory from three Providers. get() passes the
 * providers themselves rather than their values, so the click-handler factory, file-size helper
 * and publisher are resolved only when DownloadInfoPopulatorFactory.create runs, and every get()
 * returns a new factory. No null checks happen here; the DownloadInfoPopulatorFactory constructor
 * rejects null providers.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadInfoPopulatorFactory_Factory implements Factory<DownloadInfoPopulatorFactory> {

    private final Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider;
    private final Provider<FileSizeUtil> fileSizeUtilProvider;
    private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

    /**
     * Stores the providers unchecked; a null one surfaces only when get() builds the target.
     */
    public DownloadInfoPopulatorFactory_Factory(Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider, Provider<FileSizeUtil> fileSizeUtilProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
        this.libraryItemClickHandlerFactoryProvider = libraryItemClickHandlerFactoryProvider;
        this.fileSizeUtilProvider = fileSizeUtilProvider;
        this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    }

    /**
     * Builds a new DownloadInfoPopulatorFactory on every call.
     */
    @Override
    public DownloadInfoPopulatorFactory get() {
        return newInstance(libraryItemClickHandlerFactoryProvider, fileSizeUtilProvider, downloadStatusPublisherProvider);
    }

    /**
     * Wraps the providers in a new Factory without resolving any of them.
     */
    public static DownloadInfoPopulatorFactory_Factory create(Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider, Provider<FileSizeUtil> fileSizeUtilProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
        return new DownloadInfoPopulatorFactory_Factory(libraryItemClickHandlerFactoryProvider, fileSizeUtilProvider, downloadStatusPublisherProvider);
    }

    /**
     * Builds the target directly from the providers, bypassing a Factory instance.
     */
    public static DownloadInfoPopulatorFactory newInstance(Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider, Provider<FileSizeUtil> fileSizeUtilProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
        return new DownloadInfoPopulatorFactory(libraryItemClickHandlerFactoryProvider, fileSizeUtilProvider, downloadStatusPublisherProvider);
    }
}
