/*
 * Dagger module adding a SubsSyncEventsListener and a BookAddEventListener to the multibound set
 * of LibrarySyncUpdateListener, so code that injects that set receives both.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.BookAddEventListener;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.SubsSyncEventsListener;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

@Module
public final class LibrarySyncUpdaterModulesProvider {

    public LibrarySyncUpdaterModulesProvider() {
    }

    @PerSync
    @Provides
    @IntoSet
    LibrarySyncUpdateListener subsEventListener() {
        return new SubsSyncEventsListener();
    }

    @PerSync
    @Provides
    @IntoSet
    LibrarySyncUpdateListener bookAddEventListener() {
        return new BookAddEventListener();

    }
}
