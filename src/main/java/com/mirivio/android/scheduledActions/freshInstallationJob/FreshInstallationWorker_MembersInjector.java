/*
 * Assigns the fresh-installation presenter onto a worker's field. The abstract class holds no
 * state and is used only through its static method.
 */
package com.mirivio.android.scheduledActions.freshInstallationJob;

import dagger.MembersInjector;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public abstract class FreshInstallationWorker_MembersInjector implements MembersInjector<FreshInstallationWorker> {
    public static void injectFreshInstallationJobPresenter(FreshInstallationWorker instance,
                                                           FreshInstallationJobPresenter freshInstallationJobPresenter) {
        // Overwrites any earlier value, and a null argument is stored as is.
        instance.freshInstallationJobPresenter = freshInstallationJobPresenter;
    }
}
