package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.BookAddEventListener;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.SubsSyncEventsListener;

import dagger.Provides;

public final class LibrarySyncUpdaterModulesProvider {

    public LibrarySyncUpdaterModulesProvider() {
    }

    @PerSync
    @Provides
    LibrarySyncUpdateListener subsEventListener() {
        return new SubsSyncEventsListener();
    }

    @PerSync
    @Provides
    LibrarySyncUpdateListener bookAddEventListener() {
        return new BookAddEventListener();

    }
}
