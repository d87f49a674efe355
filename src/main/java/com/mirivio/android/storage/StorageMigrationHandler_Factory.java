/*
 * Offers only a static newInstance that builds a StorageMigrationHandler from its content provider
 * and preferences. The class is abstract and defines no get(), so it cannot itself be instantiated
 * as a factory.
 */
package com.mirivio.android.storage;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

public abstract class StorageMigrationHandler_Factory implements Factory<StorageMigrationHandler>  {

    public static StorageMigrationHandler newInstance(SaxLiveContentProvider contentProvider,
                                                      StoragePrefs storagePrefs) {
        return new StorageMigrationHandler(contentProvider, storagePrefs);
    }
}
