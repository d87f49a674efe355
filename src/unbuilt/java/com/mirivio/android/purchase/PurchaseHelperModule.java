/*
 * Dagger module that supplies a PurchaseHelper built from the content provider, the entitlements
 * database provider and the book helper, marked @Singleton so a component of that scope keeps one
 * instance.
 */
package com.mirivio.android.purchase;

import com.mirivio.android.helpers.BookHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;

import dagger.Provides;

import javax.inject.Singleton;

public class PurchaseHelperModule {

    @Provides
    @Singleton
    public PurchaseHelper purchaseHelper(SaxLiveContentProvider contentProvider,
                                        EntitlementsDbProvider entitlementsDbProvider, BookHelper bookHelper) {
        return new PurchaseHelper(contentProvider, entitlementsDbProvider, bookHelper);
    }
}
