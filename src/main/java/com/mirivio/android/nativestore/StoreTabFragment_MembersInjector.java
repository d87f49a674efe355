/*
 * Static setters that write the configuration updater and library sync manager into
 * StoreTabFragment's package-private fields. The StoreTabFragment constructor requests this
 * injection, and onActivityCreated later subscribes to both sources.
 */
package com.mirivio.android.nativestore;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;

import dagger.MembersInjector;

public abstract class StoreTabFragment_MembersInjector implements MembersInjector<StoreTabFragment> {
    public StoreTabFragment_MembersInjector() {
    }

    public static void injectMConfigurationUpdater(StoreTabFragment instance, ConfigurationUpdater mConfigurationUpdater) {
        instance.mConfigurationUpdater = mConfigurationUpdater;
    }

    public static void injectMLibrarySyncManager(StoreTabFragment instance, LibrarySyncManager mLibrarySyncManager) {
        instance.mLibrarySyncManager = mLibrarySyncManager;
    }
}
