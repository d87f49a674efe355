/*
 * Dagger factory that builds a RemovableStorageMountingNotifier from four providers: a Context, an
 * SdCardChecker, an ActivitiesManager and an InternalStorageResetter. create wraps the providers,
 * and get pulls one value from each and passes them to newInstance, which calls the constructor.
 */
package com.mirivio.android.storage.unmounting;

import android.content.Context;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.providers.content.InternalStorageResetter;
import com.mirivio.android.storage.SdCardChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemovableStorageMountingNotifier_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider sdCardCheckerProvider;
    private final Provider activitiesManagerProvider;

    private final Provider internalStorageResetterProvider;

    /**
     * Stores the providers unresolved, so nothing is fetched until get is called.
     */
    public RemovableStorageMountingNotifier_Factory(Provider contextProvider, Provider sdCardCheckerProvider, Provider activitiesManagerProvider, Provider internalStorageResetterProvider) {
        this.contextProvider = contextProvider;
        this.sdCardCheckerProvider = sdCardCheckerProvider;
        this.activitiesManagerProvider = activitiesManagerProvider;
        this.internalStorageResetterProvider = internalStorageResetterProvider;
    }

    @Override
    public RemovableStorageMountingNotifier get() {
        // The providers are raw, so each value is cast to its type; every call asks all four
        // providers again and returns a new notifier.
        return newInstance((Context) this.contextProvider.get(), (SdCardChecker) this.sdCardCheckerProvider.get(), (ActivitiesManager) this.activitiesManagerProvider.get(), (InternalStorageResetter) this.internalStorageResetterProvider.get());
    }

    public static RemovableStorageMountingNotifier_Factory create(Provider contextProvider, Provider sdCardCheckerProvider, Provider activitiesManagerProvider, Provider internalStorageResetterProvider) {
        return new RemovableStorageMountingNotifier_Factory(contextProvider, sdCardCheckerProvider, activitiesManagerProvider, internalStorageResetterProvider);
    }

    /**
     * Static path that builds the notifier from ready values, with no providers involved.
     */
    public static RemovableStorageMountingNotifier newInstance(Context context, SdCardChecker sdCardChecker, ActivitiesManager activitiesManager, InternalStorageResetter internalStorageResetter) {
        return new RemovableStorageMountingNotifier(context, sdCardChecker, activitiesManager, internalStorageResetter);
    }
}
