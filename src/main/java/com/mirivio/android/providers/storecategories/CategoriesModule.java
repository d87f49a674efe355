/*
 * Module method that builds a CategoriesProvider from its collaborators. It always passes
 * SETTINGS_CATEGORY_LAST_UPDATE_TIME as the update-time map, so each category's refresh time is
 * stored under that category's id.
 */
package com.mirivio.android.providers.storecategories;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;

import dagger.Lazy;

public final class CategoriesModule {
    CategoriesProvider provider(final CategoriesDbProvider dbProvider,
            final Lazy<SaxLiveContentProvider> contentProvider,
            final OneStore oneStore,
            final IRakutenMiscDelegate rakutenMiscDelegate) {
        return new CategoriesProvider(dbProvider, contentProvider, oneStore, rakutenMiscDelegate, SettingsProvider.StringMapPrefs.SETTINGS_CATEGORY_LAST_UPDATE_TIME);
    }
}
