/*
 * Creates HasDownloadURL analytics attributes for library items, each built from the item and an
 * AnalyticsHelper taken from the injected provider.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.content.library.item.LibraryItem;

import javax.inject.Provider;

/**
 * Makes the HasDownloadURL attribute of a library item.
 */
public class HasDownloadUrlAttrFactory {
    private final Provider<AnalyticsHelper> mAnalyticsHelperProvider;

    /**
     * Package-private, so only code in this package can construct the factory.
     */
    HasDownloadUrlAttrFactory(Provider<AnalyticsHelper> analyticsHelperProvider) {
        mAnalyticsHelperProvider = analyticsHelperProvider;
    }

    public HasDownloadUrlAttr create(LibraryItem item) {
        // The helper is fetched from the provider per call rather than held.
        return new HasDownloadUrlAttr(item, mAnalyticsHelperProvider.get());
    }
}
