/*
 * Dagger module that supplies the StorageManagement it is built with as the StorageManagementView.
 */
package com.mirivio.android.storagemgmt;

import dagger.Module;
import dagger.Provides;

@Module
public final class StorageManagementViewModule {
    private final StorageManagement mActivity;

    StorageManagementViewModule(final StorageManagement activity) {
        mActivity = activity;
    }

    @Provides
    StorageManagementView view() {
        return mActivity;
    }
}
