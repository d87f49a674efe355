/*
 * Creates DownloadInfoPopulator instances by combining the per-call showProgressText flag and
 * origin string with three services taken from Providers at each create. Every provider and every
 * value it returns is checked, and a null throws NullPointerException naming an argument index.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import javax.inject.Provider;

final class DownloadInfoPopulatorFactory {

    /**
     * Providers are resolved at each create call, not when this factory is built.
     */
    private final Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider;
    private final Provider<FileSizeUtil> fileSizeUtilProvider;
    private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

    DownloadInfoPopulatorFactory(Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider, Provider<FileSizeUtil> fileSizeUtilProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
        // A null provider fails here, with indices 1, 2 and 3 in constructor order.
        this.libraryItemClickHandlerFactoryProvider = checkNotNull(libraryItemClickHandlerFactoryProvider, 1);
        this.fileSizeUtilProvider = checkNotNull(fileSizeUtilProvider, 2);
        this.downloadStatusPublisherProvider = checkNotNull(downloadStatusPublisherProvider, 3);
    }

    DownloadInfoPopulator create(boolean showProgressText, String requestIdOrOrigin) {
        // The provided services are checked with indices 3, 4 and 5 for the click-handler factory,
        // file-size helper and status publisher respectively.
        return new DownloadInfoPopulator(showProgressText, requestIdOrOrigin, checkNotNull(libraryItemClickHandlerFactoryProvider.get(), 3), checkNotNull(fileSizeUtilProvider.get(), 4), checkNotNull(downloadStatusPublisherProvider.get(), 5));
    }

    /**
     * Returns its argument unchanged so it can be used inline within constructor arguments.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
