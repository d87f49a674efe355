package com.mirivio.android.helpers;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides one shared BookHelper, built from the same injected providers, for the whole Singleton
 * component.
 */
@Module
public class BookHelperModule {

    @Provides @Singleton
    public BookHelper bookHelper(SaxLiveContentProvider contentProvider, EntitlementsDbProvider entitlementsProvider, EPubUtil ePubUtil, OneStore oneStore) {
        return new BookHelper(contentProvider, entitlementsProvider, ePubUtil, oneStore);
    }
}
