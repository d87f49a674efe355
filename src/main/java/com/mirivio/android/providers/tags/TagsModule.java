/*
 * Dagger-style module with one provider method that builds a TagsProvider from its dependencies.
 * LibrarySyncManager arrives as a Lazy, so it is not resolved until first used.
 */
package com.mirivio.android.providers.tags;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;

import dagger.Lazy;

public class TagsModule {

    public TagsProvider tagsProvider(OneStore oneStore,
            EPubUtil ePubUtil, BookDataContentChangedNotifier bookDataNotifier,
            ConnectionUtil connectionUtil, Lazy<LibrarySyncManager> librarySyncManager) {
        return new TagsProvider(oneStore, ePubUtil, bookDataNotifier, connectionUtil, librarySyncManager);
    }

}
