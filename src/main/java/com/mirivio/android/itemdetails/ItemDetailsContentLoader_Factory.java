/*
 * Builds an ItemDetailsContentLoader from four providers, reading each provider again on every
 * get() call, so each call returns a new loader. The static create method builds the factory, and
 * newInstance builds a loader directly from values without going through providers.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailsContentLoader_Factory implements Factory {
    /**
     * These are raw providers; get() casts their values to the loader's parameter types, so each
     * provider must supply the matching type.
     */
    private final Provider contentProvider;
    private final Provider revisionIdProvider;
    private final Provider contentTypeProvider;
    private final Provider shouldFetchEPubDataProvider;

    public ItemDetailsContentLoader_Factory(Provider contentProvider, Provider revisionIdProvider, Provider contentTypeProvider, Provider shouldFetchEPubDataProvider) {
        this.contentProvider = contentProvider;
        this.revisionIdProvider = revisionIdProvider;
        this.contentTypeProvider = contentTypeProvider;
        this.shouldFetchEPubDataProvider = shouldFetchEPubDataProvider;
    }

    public ItemDetailsContentLoader get() {
        // The Boolean from the last provider is unboxed into the constructor's boolean parameter.
        return newInstance((SaxLiveContentProvider)this.contentProvider.get(), (String)this.revisionIdProvider.get(), (ContentType)this.contentTypeProvider.get(), (Boolean)this.shouldFetchEPubDataProvider.get());
    }

    public static ItemDetailsContentLoader_Factory create(Provider contentProvider, Provider revisionIdProvider, Provider contentTypeProvider, Provider shouldFetchEPubDataProvider) {
        return new ItemDetailsContentLoader_Factory(contentProvider, revisionIdProvider, contentTypeProvider, shouldFetchEPubDataProvider);
    }

    public static ItemDetailsContentLoader newInstance(SaxLiveContentProvider contentProvider, String revisionId, ContentType contentType, boolean shouldFetchEPubData) {
        return new ItemDetailsContentLoader(contentProvider, revisionId, contentType, shouldFetchEPubData);
    }
}
